/*
 * Binds ScanCodeSignDocumentActivity's views for ButterKnife. The constructor finds the back icon,
 * the title, document-name, tvLaughMan and signer-name texts, and the confirm and error texts,
 * then assigns them to the activity. Back, confirm and cancel clicks all go to the activity's
 * onClick. The cancel view gets a click handler but no field, so unbind clears seven fields plus
 * the three stored click views, and it throws if called a second time.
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

public class ScanCodeSignDocumentActivity_ViewBinding implements Unbinder {
    private ScanCodeSignDocumentActivity target;

    private View viewBack;
    private View viewConfirm;
    private View viewCancel;

    @UiThread
    public ScanCodeSignDocumentActivity_ViewBinding(ScanCodeSignDocumentActivity target) {
        // The decor view is the lookup root, so the content view must be set before this
        // constructor runs or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanCodeSignDocumentActivity_ViewBinding(final ScanCodeSignDocumentActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
        target.tvLaughMan = Utils.findRequiredViewAsType(source, R.id.tv_laugh_man, "field 'tvLaughMan'", TextView.class);
        target.tvSignerName = Utils.findRequiredViewAsType(source, R.id.tv_signer_name, "field 'tvSignerName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        // Only the click is bound for tv_cancel, because the activity has no field for it. That is
        // why unbind nulls no tvCancel but still detaches viewCancel's listener.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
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
        ScanCodeSignDocumentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvPdfName = null;
        target.tvLaughMan = null;
        target.tvSignerName = null;
        target.tvConfirm = null;
        target.tvError = null;

        // Listeners are removed from the stored views so that the anonymous handlers, which hold
        // the activity, can no longer be reached from the view tree.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
