/*
 * Assigns the ten views of an enterprise signer row to SignatoryEnterpriseItem's public fields,
 * and clears them in unbind. Each lookup needs the id to be present in source with the given
 * widget type. A missing or mismatched view stops construction, and the field name in the message
 * shows which one failed. The class holds the target only from construction until unbind.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SignatoryEnterpriseItem_ViewBinding implements Unbinder {
    private SignatoryEnterpriseItem target;

    @UiThread
    public SignatoryEnterpriseItem_ViewBinding(SignatoryEnterpriseItem target, View source) {
        this.target = target;

        // ll_enterprise is the container whose background convert tints from flagMan.
        target.llEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_enterprise, "field 'llEnterprise'", LinearLayout.class);
        target.llRoleBHint = Utils.findRequiredViewAsType(source, R.id.ll_role_b_hint, "field 'llRoleBHint'", LinearLayout.class);
        target.tvRoleBCount = Utils.findRequiredViewAsType(source, R.id.tv_role_b_count, "field 'tvRoleBCount'", TextView.class);
        target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
        target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'tvAgentName'", TextView.class);
        target.tvAgentPhone = Utils.findRequiredViewAsType(source, R.id.tv_agent_phone, "field 'tvAgentPhone'", TextView.class);
        target.ivEnterpriseAuth = Utils.findRequiredViewAsType(source, R.id.iv_enterprise_auth, "field 'ivEnterpriseAuth'", ImageView.class);
        target.llMismatchInfo = Utils.findRequiredViewAsType(source, R.id.ll_mismatch_info, "field 'llMismatchInfo'", LinearLayout.class);
        target.tvUnregistered = Utils.findRequiredViewAsType(source, R.id.tv_unregistered, "field 'tvUnregistered'", TextView.class);
        target.ivVerified = Utils.findRequiredViewAsType(source, R.id.iv_verified, "field 'ivVerified'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignatoryEnterpriseItem target = this.target;
        // A second unbind throws because target was already nulled. Unbinding only drops the
        // item's references and leaves the views themselves untouched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llEnterprise = null;
        target.llRoleBHint = null;
        target.tvRoleBCount = null;
        target.tvEnterpriseName = null;
        target.tvAgentName = null;
        target.tvAgentPhone = null;
        target.ivEnterpriseAuth = null;
        target.llMismatchInfo = null;
        target.tvUnregistered = null;
        target.ivVerified = null;
    }
}
