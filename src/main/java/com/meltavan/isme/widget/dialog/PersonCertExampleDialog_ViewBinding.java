/*
 * Connects PersonCertExampleDialog to its layout. The constructor looks up nine views by id and
 * stores them in the dialog's public fields. It also attaches click listeners to six other views,
 * each forwarding the click to the dialog's onClick, which dispatches on the view id. unbind
 * reverses both steps and works only once per binding object.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.google.android.material.tabs.TabLayout;

public class PersonCertExampleDialog_ViewBinding implements Unbinder {
    private PersonCertExampleDialog target;

    /**
     * Kept so unbind can remove the listeners later; these six views are bound only for clicks and
     * have no field on the dialog.
     */
    private View cancelView;
    private View finishView;
    private View exampleView;
    private View defaultCertView;
    private View authCertView;
    private View backOperateView;

    @UiThread
    public PersonCertExampleDialog_ViewBinding(PersonCertExampleDialog target) {
        // getWindow() must be non-null here. The dialog must already hold a window whose decor
        // view contains the inflated layout, or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonCertExampleDialog_ViewBinding(final PersonCertExampleDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException, with the quoted description in
        // its message, when the id is absent or the view has another type. A layout change
        // therefore fails here rather than as a later NullPointerException.
        target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
        target.llExample = Utils.findRequiredViewAsType(source, R.id.ll_example, "field 'llExample'", LinearLayout.class);
        target.tvDefaultCert = Utils.findRequiredViewAsType(source, R.id.tv_default_cert, "field 'tvDefaultCert'", TextView.class);
        target.tvAuthCert = Utils.findRequiredViewAsType(source, R.id.tv_auth_cert, "field 'tvAuthCert'", TextView.class);
        target.ivDefaultCert = Utils.findRequiredViewAsType(source, R.id.iv_default_cert, "field 'ivDefaultCert'", ImageView.class);
        target.ivAuthCert = Utils.findRequiredViewAsType(source, R.id.iv_auth_cert, "field 'ivAuthCert'", ImageView.class);
        target.tlContent = Utils.findRequiredViewAsType(source, R.id.tl_content, "field 'tlContent'", TabLayout.class);
        target.ivDefaultCertExample = Utils.findRequiredViewAsType(source, R.id.iv_default_cert_example, "field 'ivDefaultCertExample'", ImageView.class);
        target.ivAuthCertExample = Utils.findRequiredViewAsType(source, R.id.iv_auth_cert_example, "field 'ivAuthCertExample'", ImageView.class);
        cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
        // clicks after the previous one, so a fast double tap calls onClick once. Every listener
        // passes the tapped view so onClick can switch on its id.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        finishView = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
        finishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        exampleView = Utils.findRequiredView(source, R.id.iv_example, "method 'onClick'");
        exampleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        defaultCertView = Utils.findRequiredView(source, R.id.rl_default_cert, "method 'onClick'");
        defaultCertView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        authCertView = Utils.findRequiredView(source, R.id.rl_auth_cert, "method 'onClick'");
        authCertView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        backOperateView = Utils.findRequiredView(source, R.id.iv_back_operate, "method 'onClick'");
        backOperateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied into a local and the field is cleared before any other work, so a
        // second call hits the IllegalStateException instead of nulling everything again.
        PersonCertExampleDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the dialog's view fields are null, so none of its methods that touch those
        // views may run after unbind.
        target.llOperate = null;
        target.llExample = null;
        target.tvDefaultCert = null;
        target.tvAuthCert = null;
        target.ivDefaultCert = null;
        target.ivAuthCert = null;
        target.tlContent = null;
        target.ivDefaultCertExample = null;
        target.ivAuthCertExample = null;

        // Removing the listeners drops the views' references to the anonymous classes, which
        // capture target.
        cancelView.setOnClickListener(null);
        cancelView = null;
        finishView.setOnClickListener(null);
        finishView = null;
        exampleView.setOnClickListener(null);
        exampleView = null;
        defaultCertView.setOnClickListener(null);
        defaultCertView = null;
        authCertView.setOnClickListener(null);
        authCertView = null;
        backOperateView.setOnClickListener(null);
        backOperateView = null;
    }
}
