/*
 * Binds ScanCodeConfirmActivity's back image and title text from the view tree, keeps the back
 * view so its click listener can be detached later, and clears all of it in unbind.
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

public class ScanCodeConfirmActivity_ViewBinding implements Unbinder {
  private ScanCodeConfirmActivity target;

  private View ivBackView;

  @UiThread
  public ScanCodeConfirmActivity_ViewBinding(ScanCodeConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeConfirmActivity_ViewBinding(final ScanCodeConfirmActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the ivBack field and the click handler, so the view is found once and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The wrapper drops rapid repeat clicks before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeConfirmActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
