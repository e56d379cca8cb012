/*
 * Connects ScanCodeOAuthConfirmActivity to its layout for ButterKnife. The constructor finds the
 * back icon, the more icon, the tips text and the confirm and cancel texts in the given root view,
 * and stores them in the activity's fields. Clicks on back, confirm and cancel all go to the
 * activity's single onClick. The three clickable views are also kept here so unbind can detach
 * their listeners, and unbind clears every field it set and may run only once.
 */
package com.meltavan.isme.activity.scancode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ScanCodeOAuthConfirmActivity_ViewBinding implements Unbinder {
    private ScanCodeOAuthConfirmActivity target;

    private View viewBack;
    private View viewConfirm;
    private View viewCancel;

    @UiThread
    public ScanCodeOAuthConfirmActivity_ViewBinding(ScanCodeOAuthConfirmActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set before this binding is built.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanCodeOAuthConfirmActivity_ViewBinding(final ScanCodeOAuthConfirmActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException carrying this description when the id
        // is absent, so a layout without iv_back stops binding here instead of leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        // The debouncing listener drops repeat clicks that arrive before the first is handled,
        // then passes the view to onClick, which tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewCancel = view;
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
        ScanCodeOAuthConfirmActivity target = this.target;
        // Nulling target first marks the binding as spent, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivMore = null;
        target.tvTips = null;
        target.tvConfirm = null;
        target.tvCancel = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
