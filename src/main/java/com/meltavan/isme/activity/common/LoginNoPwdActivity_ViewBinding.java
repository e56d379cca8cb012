/*
 * Connects LoginNoPwdActivity's three view fields and six click targets to a layout and sends
 * every click to the activity's onClick(View). The six click ids are the same ones the activity
 * lists in @OnClick. A missing id or a wrong view type stops construction with an exception.
 * Clickable views are kept here so that unbind can remove their listeners; five of them have no
 * field on the activity. unbind may run only once, and a second call throws.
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

public class LoginNoPwdActivity_ViewBinding implements Unbinder {
  private LoginNoPwdActivity target;

  private View readView;

  private View checkFingerView;

  private View smsLoginView;

  private View loginHelpView;

  private View pwdLoginView;

  private View registerView;

  /**
   * Searches from the window's decor view, so the content view must be set before this runs.
   */
  @UiThread
  public LoginNoPwdActivity_ViewBinding(LoginNoPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNoPwdActivity_ViewBinding(final LoginNoPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvNoPwdAgreement = Utils.findRequiredViewAsType(source, R.id.tv_no_pwd_agreement, "field 'tvNoPwdAgreement'", TextView.class);
    // iv_read is both a field and a click target: the view found once is cast for the field and
    // also gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_read, "field 'ivRead' and method 'onClick'");
    target.ivRead = Utils.castView(view, R.id.iv_read, "field 'ivRead'", ImageView.class);
    readView = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Click target only: no activity field is assigned, but the view is stored so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_check_finger, "method 'onClick'");
    checkFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_login, "method 'onClick'");
    smsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_help, "method 'onClick'");
    loginHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_login, "method 'onClick'");
    pwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    registerView = view;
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
    LoginNoPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoPwdAgreement = null;
    target.ivRead = null;
    target.tvVersion = null;

    readView.setOnClickListener(null);
    readView = null;
    checkFingerView.setOnClickListener(null);
    checkFingerView = null;
    smsLoginView.setOnClickListener(null);
    smsLoginView = null;
    loginHelpView.setOnClickListener(null);
    loginHelpView = null;
    pwdLoginView.setOnClickListener(null);
    pwdLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
