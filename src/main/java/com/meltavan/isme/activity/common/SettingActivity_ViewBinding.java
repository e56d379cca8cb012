/*
 * Binds the settings screen's views. Each view is looked up by id under a source view, and typed
 * references are stored on the activity's fields. Every clickable view gets a debouncing listener
 * that forwards the tap to the activity's single OnClick method, which must tell the views apart
 * by id. The constructors must run after the activity's layout exists. unbind reverses the work
 * and throws if it is called a second time.
 */
package com.meltavan.isme.activity.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it as its "already cleared" flag.
   */
  private SettingActivity activity;

  /**
   * Each stored view is kept only so that unbind can detach its click listener later.
   */
  private View ivBackView;

  private View llModifyLoginPwdView;

  private View llSetLoginPwdView;

  private View llLogOffView;

  private View ivPwdSettingView;

  private View ivSmsSettingView;

  private View ivPushSettingView;

  private View llModifyCertificatePwdView;

  private View llResetCertificatePwdView;

  private View tvLogoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the root of the whole window, so every id in the content layout
    // can be found under it, but only once the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredView throws if the id is missing under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    // castView fails with an error instead of returning a wrongly typed view if the view at this
    // id is not an ImageView.
    activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // dispatching, so a quick double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten clickable views call this same handler with the tapped view.
        activity.OnClick(p0);
      }
    });
    // tvTitle is not clickable, so only the typed lookup is done and no view is kept for unbind.
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_modify_login_pwd, "field 'llModifyLoginPwd' and method 'OnClick'");
    activity.llModifyLoginPwd = Utils.castView(view, R.id.ll_modify_login_pwd, "field 'llModifyLoginPwd'", LinearLayout.class);
    llModifyLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_login_pwd, "field 'llSetLoginPwd' and method 'OnClick'");
    activity.llSetLoginPwd = Utils.castView(view, R.id.ll_set_login_pwd, "field 'llSetLoginPwd'", LinearLayout.class);
    llSetLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_log_off, "field 'llLogOff' and method 'OnClick'");
    activity.llLogOff = Utils.castView(view, R.id.ll_log_off, "field 'llLogOff'", LinearLayout.class);
    llLogOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_setting, "field 'ivPwdSetting' and method 'OnClick'");
    activity.ivPwdSetting = Utils.castView(view, R.id.iv_pwd_setting, "field 'ivPwdSetting'", ImageView.class);
    ivPwdSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sms_setting, "field 'ivSmsSetting' and method 'OnClick'");
    activity.ivSmsSetting = Utils.castView(view, R.id.iv_sms_setting, "field 'ivSmsSetting'", ImageView.class);
    ivSmsSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_push_setting, "field 'ivPushSetting' and method 'OnClick'");
    activity.ivPushSetting = Utils.castView(view, R.id.iv_push_setting, "field 'ivPushSetting'", ImageView.class);
    ivPushSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    // The last three views have no activity field, so the fields here are the only references to
    // them and only their click handling is bound.
    view = Utils.findRequiredView(source, R.id.ll_modify_certificate_pwd, "method 'OnClick'");
    llModifyCertificatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset_certificate_pwd, "method 'OnClick'");
    llResetCertificatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'OnClick'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
  }

  /**
   * Must be called at most once, after the activity no longer needs its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the rest of the teardown, so any later call hits the guard
    // above.
    this.activity = null;

    // After this, the activity's view fields read null, and code that touches them after unbind
    // will get a NullPointerException.
    activity.ivBack = null;
    activity.tvTitle = null;
    activity.llModifyLoginPwd = null;
    activity.llSetLoginPwd = null;
    activity.llLogOff = null;
    activity.ivPwdSetting = null;
    activity.ivSmsSetting = null;
    activity.ivPushSetting = null;

    // The listeners capture the activity, so detaching them stops the views from keeping it
    // reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llModifyLoginPwdView.setOnClickListener(null);
    llModifyLoginPwdView = null;
    llSetLoginPwdView.setOnClickListener(null);
    llSetLoginPwdView = null;
    llLogOffView.setOnClickListener(null);
    llLogOffView = null;
    ivPwdSettingView.setOnClickListener(null);
    ivPwdSettingView = null;
    ivSmsSettingView.setOnClickListener(null);
    ivSmsSettingView = null;
    ivPushSettingView.setOnClickListener(null);
    ivPushSettingView = null;
    llModifyCertificatePwdView.setOnClickListener(null);
    llModifyCertificatePwdView = null;
    llResetCertificatePwdView.setOnClickListener(null);
    llResetCertificatePwdView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
