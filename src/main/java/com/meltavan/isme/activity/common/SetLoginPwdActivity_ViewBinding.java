/*
 * Looks up SetLoginPwdActivity's back button, title, two password fields and skip button, and
 * stores them in the activity. Clicks on back, skip and submit all go to the activity's onClick.
 * The target and the three clickable-view references are shared between the constructor and
 * unbind, which clears them.
 */
package com.meltavan.isme.activity.common;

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

public class SetLoginPwdActivity_ViewBinding implements Unbinder {

  private SetLoginPwdActivity target;

  private View viewIvBack;
  private View viewTvSkip;
  private View viewTvSubmit;
  
  @UiThread
  public SetLoginPwdActivity_ViewBinding(SetLoginPwdActivity activity) {
    // The decor view serves as the lookup root, so this needs the activity's content view already
    // set.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public SetLoginPwdActivity_ViewBinding(final SetLoginPwdActivity activity, View source) {
    this.target = activity;
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    this.viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    activity.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onClick'");
    activity.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    this.viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // tv_submit has no field in the activity, only a click handler, so it is kept only here for
    // unbind to detach.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    this.viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    SetLoginPwdActivity activity = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    activity.ivBack = null;
    activity.tvTitle = null;
    activity.etNewPassword = null;
    activity.etConfirmPassword = null;
    activity.tvSkip = null;
    // Removes the listeners, which capture the activity, before the references are dropped.
    this.viewIvBack.setOnClickListener(null);
    this.viewIvBack = null;
    this.viewTvSkip.setOnClickListener(null);
    this.viewTvSkip = null;
    this.viewTvSubmit.setOnClickListener(null);
    this.viewTvSubmit = null;
  }
}
