/*
 * Binds the eight view fields of a SignatoryPersonItem to views found under a source view, and
 * clears them again. The constructor must run first. It looks up each id with
 * Utils.findRequiredViewAsType, which fails if a view is missing or has the wrong type. unbind
 * then nulls the same fields and drops the target, so calling it a second time throws.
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

public class SignatoryPersonItem_ViewBinding implements Unbinder {
    /**
     * Holds the item only between construction and unbind; null means the bindings have already
     * been cleared.
     */
    private SignatoryPersonItem target;

    @UiThread
    public SignatoryPersonItem_ViewBinding(SignatoryPersonItem target, View source) {
        this.target = target;

        // Each lookup passes the field name in its message, so a missing or wrongly typed view can
        // be traced back to its field.
        target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
        target.llRoleBHint = Utils.findRequiredViewAsType(source, R.id.ll_role_b_hint, "field 'llRoleBHint'", LinearLayout.class);
        target.tvRoleBCount = Utils.findRequiredViewAsType(source, R.id.tv_role_b_count, "field 'tvRoleBCount'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.llMismatchInfo = Utils.findRequiredViewAsType(source, R.id.ll_mismatch_info, "field 'llMismatchInfo'", LinearLayout.class);
        target.tvUnregistered = Utils.findRequiredViewAsType(source, R.id.tv_unregistered, "field 'tvUnregistered'", TextView.class);
        target.ivVerified = Utils.findRequiredViewAsType(source, R.id.iv_verified, "field 'ivVerified'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SignatoryPersonItem target = this.target;
        // Guards against a second unbind, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the item's references to the bound views.
        target.llPerson = null;
        target.llRoleBHint = null;
        target.tvRoleBCount = null;
        target.tvName = null;
        target.tvPhone = null;
        target.llMismatchInfo = null;
        target.tvUnregistered = null;
        target.ivVerified = null;
    }
}
