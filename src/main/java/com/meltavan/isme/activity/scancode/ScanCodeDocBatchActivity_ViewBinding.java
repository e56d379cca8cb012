/*
 * Binds ScanCodeDocBatchActivity's back button, title, content list, and confirm and cancel
 * buttons from the view tree. All three buttons share one path to the activity's onClick, which
 * must tell them apart by view id. unbind nulls every bound field and detaches the three
 * listeners, so it can be called only once per binding.
 */
package com.meltavan.isme.activity.scancode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ScanCodeDocBatchActivity_ViewBinding implements Unbinder {
  private ScanCodeDocBatchActivity target;

  private View ivBackView;

  private View tvConfirmView;

  private View tvCancelView;

  @UiThread
  public ScanCodeDocBatchActivity_ViewBinding(ScanCodeDocBatchActivity target) {
    // Searches the window's decor view, so the activity's layout must be inflated before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeDocBatchActivity_ViewBinding(final ScanCodeDocBatchActivity target, View source) {
    this.target = target;

    // This local is reused for each clickable view: the view is looked up once, cast into its
    // field, kept in a member for unbind, and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // rvContent gets no listener, so only the activity field holds it and no member here tracks
    // it.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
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
    ScanCodeDocBatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvContent = null;
    target.tvConfirm = null;
    target.tvCancel = null;

    // The listeners are removed from the kept views because each anonymous listener captures
    // target and would otherwise keep the activity reachable from its views after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
