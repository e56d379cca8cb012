/*
 * Looks up AboutActivity's views from a root view. It fills the activity's four view fields and
 * connects four clickable views to the activity's onClick. unbind reverses this and may be called
 * once only. A missing id throws during construction, so a mismatched layout fails at once.
 */
package com.meltavan.isme.activity.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Click targets are kept here so unbind can detach their listeners. Three of them, the version
   * and agreement rows, have no field on the activity.
   */
  private View viewIvBack;

  private View viewLlServiceAgreement;

  private View viewLlVersionCheck;

  private View viewLlPrivacyAgreement;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view is the search root, so every view in the activity's window is reachable by
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // iv_back is both a field and a click target, so it is cast once and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDev = Utils.findRequiredViewAsType(source, R.id.tv_dev, "field 'tvDev'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // The version row is only a click target. findRequiredView checks that it exists but casts
    // nothing.
    view = Utils.findRequiredView(source, R.id.ll_version_check, "method 'onClick'");
    viewLlVersionCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_agreement, "method 'onClick'");
    viewLlServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy_agreement, "method 'onClick'");
    viewLlPrivacyAgreement = view;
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
    AboutActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvDev = null;
    target.tvVersion = null;

    // Removing the listeners breaks the link from each view back to the activity that the
    // anonymous listeners capture.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlVersionCheck.setOnClickListener(null);
    viewLlVersionCheck = null;
    viewLlServiceAgreement.setOnClickListener(null);
    viewLlServiceAgreement = null;
    viewLlPrivacyAgreement.setOnClickListener(null);
    viewLlPrivacyAgreement = null;
  }
}
