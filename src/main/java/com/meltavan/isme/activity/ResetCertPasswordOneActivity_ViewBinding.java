/*
 * Connects ResetCertPasswordOneActivity to its layout. It finds each required view by id, casts
 * it, and stores it in the activity's public fields. The back, send-code and next views get click
 * listeners that forward to the activity's onClick. unbind reverses all of this once, nulling the
 * fields and detaching the listeners, and it rejects a second call.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ResetCertPasswordOneActivity_ViewBinding implements Unbinder {
    private ResetCertPasswordOneActivity target;

    /**
     * These views are kept only so unbind can remove the click listeners set on them.
     */
    private View ivBackView;
    private View tvSendCodeView;
    private View btnNextView;

    @UiThread
    public ResetCertPasswordOneActivity_ViewBinding(ResetCertPasswordOneActivity target) {
        // Uses the window's decor view as the root, so each id is searched for in the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetCertPasswordOneActivity_ViewBinding(final ResetCertPasswordOneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing. The description string names the field and
        // method for that failure message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding them to the
        // activity's shared onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        tvSendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetCertPasswordOneActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing the
        // bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.etPhone = null;
        target.etAuthCode = null;
        target.tvSendCode = null;
        target.btnNext = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSendCodeView.setOnClickListener(null);
        tvSendCodeView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
