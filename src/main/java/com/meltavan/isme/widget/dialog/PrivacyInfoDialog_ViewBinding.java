/*
 * Binds PrivacyInfoDialog's content TextView from its layout and forwards taps on the agree and
 * disagree views to onViewClicked, which tells them apart by id. unbind nulls the field, removes
 * both listeners, and throws IllegalStateException on a second call.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class PrivacyInfoDialog_ViewBinding implements Unbinder {
    private PrivacyInfoDialog target;

    private View agreeView;
    private View notAgreeView;

    @UiThread
    public PrivacyInfoDialog_ViewBinding(PrivacyInfoDialog target) {
        // Requires the dialog to already have a window with its layout set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyInfoDialog_ViewBinding(final PrivacyInfoDialog target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        agreeView = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
        // The debouncing listener drops a tap that comes before clicks are re-enabled on the main
        // thread, so a double tap on agree calls onAgree once.
        agreeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        notAgreeView = Utils.findRequiredView(source, R.id.tv_not_agree, "method 'onViewClicked'");
        notAgreeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first is what makes a repeated unbind throw.
        PrivacyInfoDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvContent = null;

        agreeView.setOnClickListener(null);
        agreeView = null;
        notAgreeView.setOnClickListener(null);
        notAgreeView = null;
    }
}
