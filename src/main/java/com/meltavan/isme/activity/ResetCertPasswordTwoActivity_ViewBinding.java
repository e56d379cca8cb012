/*
 * Binds ivBack and tvTitle into ResetCertPasswordTwoActivity and sends clicks on the back and
 * check views to its onClick through debouncing listeners. unbind nulls both fields, detaches both
 * listeners and throws if called a second time.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ResetCertPasswordTwoActivity_ViewBinding implements Unbinder {
  private ResetCertPasswordTwoActivity activity;

  private View ivBackView;

  private View tvCheckView;

  @UiThread
  public ResetCertPasswordTwoActivity_ViewBinding(ResetCertPasswordTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetCertPasswordTwoActivity_ViewBinding(final ResetCertPasswordTwoActivity activity,
      View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The check view has no field on the activity, so this binder's tvCheckView is the only
    // reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    tvCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetCertPasswordTwoActivity activity = this.activity;
    // A null activity means unbind already ran, and a repeat call fails here before touching the
    // views.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.ivBack = null;
    activity.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
  }
}
