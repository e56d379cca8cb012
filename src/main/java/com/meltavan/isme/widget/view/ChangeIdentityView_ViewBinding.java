/*
 * Binds ChangeIdentityView's three annotated fields to views under a source view, and routes
 * clicks on the create-enterprise row to the target's onClick. That row is also kept in
 * createEnterpriseView so unbind can detach its listener. Every lookup is required, so a layout
 * missing rv_content, ll_create_enterprise or rl_content fails when the binding is built.
 */
package com.meltavan.isme.widget.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ChangeIdentityView_ViewBinding implements Unbinder {

    private ChangeIdentityView target;

    private View createEnterpriseView;

    @UiThread
    public ChangeIdentityView_ViewBinding(ChangeIdentityView target) {
        this(target, target);
    }

    @UiThread
    public ChangeIdentityView_ViewBinding(final ChangeIdentityView target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        // The description names both the field and the method, so an error for a missing view
        // reports both uses.
        View ll_create_enterprise = Utils.findRequiredView(source, R.id.ll_create_enterprise, "field 'llCreateEnterprise' and method 'onClick'");
        target.llCreateEnterprise = Utils.castView(ll_create_enterprise, R.id.ll_create_enterprise, "field 'llCreateEnterprise'", LinearLayout.class);
        this.createEnterpriseView = ll_create_enterprise;
        // Debouncing suppresses rapid repeat taps, so a double tap does not call
        // onCreateEnterprise twice.
        ll_create_enterprise.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeIdentityView target = this.target;
        if (target == null) {
            // The first unbind nulls target, so a repeat call throws here instead of clearing
            // twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvContent = null;
        target.llCreateEnterprise = null;
        target.rlContent = null;

        // Detaching the listener releases its reference to the target, after the target's fields
        // have been nulled.
        createEnterpriseView.setOnClickListener(null);
        createEnterpriseView = null;
    }
}
