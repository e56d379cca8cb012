/*
 * Wires the views of a ScanCodeDocCommonActivity layout into the activity's fields and sends
 * clicks on the back, confirm and cancel views to its onClick method. The two-argument constructor
 * looks up each view by id in a source view. The one-argument constructor uses the activity's
 * decor view as that source. Utils fails when a required view is missing or has the wrong type.
 * The three clickable views are also kept here so that unbind can detach their listeners, and
 * unbind may run only once.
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

public class ScanCodeDocCommonActivity_ViewBinding implements Unbinder {
  private ScanCodeDocCommonActivity target;

  private View ivBackView;

  private View tvConfirmView;

  private View tvCancelView;

  @UiThread
  public ScanCodeDocCommonActivity_ViewBinding(ScanCodeDocCommonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeDocCommonActivity_ViewBinding(final ScanCodeDocCommonActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The anonymous listener captures target, so it keeps the activity reachable until unbind
    // removes the listener.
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
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // The cancel view is bound only for its click and has no field on the activity, but it is
    // still kept in tvCancelView so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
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
    ScanCodeDocCommonActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPdfName = null;
    target.tvLaughMan = null;
    target.tvSignerName = null;
    target.tvConfirm = null;
    target.tvError = null;

    // The listeners are removed last so the views stop referring back to the activity through the
    // captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
