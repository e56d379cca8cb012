/*
 * Attaches the views of a LoginActivity layout to the activity's fields and routes their clicks to
 * its single onClick(View) method, then undoes both on unbind. The constructor looks up each view
 * under a root view and stops with an exception if a required id is absent or has the wrong type.
 * Each clickable view is also kept in a field of this object, because unbind reads those fields to
 * remove the listeners. Every listener passes the clicked view through unchanged, so
 * LoginActivity.onClick must tell the nine click targets apart by id.
 */
package com.meltavan.isme.activity.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being populated; it is set to null at the start of unbind, which is how a second
   * unbind call is detected.
   */
  private LoginActivity target;

  /**
   * These nine fields exist only for unbind; three of them (login help, password-free login,
   * register) have no matching activity field, so this is the only place their listeners can be
   * cleared from.
   */
  private View pwdShowView;

  private View readView;

  private View sendCodeView;

  private View loginView;

  private View loginTypeView;

  private View forgetPwdView;

  private View loginHelpView;

  private View noPwdLoginView;

  private View registerView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup goes through Utils, which throws an IllegalStateException when the id is missing
   * or the view has the wrong type; the quoted description names the field or method in that
   * message.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // For a view that is both a field and a click target, the View is found once and cast for the
    // field, and that same instance gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.iv_pwd_show, "field 'ivPwdShow' and method 'onClick'");
    target.ivPwdShow = Utils.castView(view, R.id.iv_pwd_show, "field 'ivPwdShow'", ImageView.class);
    pwdShowView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the task it
    // posts to re-enable them, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_read, "field 'ivRead' and method 'onClick'");
    target.ivRead = Utils.castView(view, R.id.iv_read, "field 'ivRead'", ImageView.class);
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSms = Utils.findRequiredViewAsType(source, R.id.ll_sms, "field 'llSms'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'etCheckCode'", EditText.class);
    target.tvPwdAgreement = Utils.findRequiredViewAsType(source, R.id.tv_pwd_agreement, "field 'tvPwdAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType' and method 'onClick'");
    target.tvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    loginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Login help, password-free login and register are click targets only: no activity field is
    // assigned, but their clicks still reach the shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_login_help, "method 'onClick'");
    loginHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_pwd_login, "method 'onClick'");
    noPwdLoginView = view;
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

  /**
   * Clears the activity reference first, so a repeated call throws. It then nulls the fourteen
   * view fields on the activity and finally removes each click listener; the anonymous listeners
   * capture the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.llPassword = null;
    target.etPassword = null;
    target.ivPwdShow = null;
    target.ivRead = null;
    target.llSms = null;
    target.tvSendCode = null;
    target.etCheckCode = null;
    target.tvPwdAgreement = null;
    target.tvLogin = null;
    target.llBottom = null;
    target.tvVersion = null;
    target.tvLoginType = null;
    target.tvForgetPwd = null;

    pwdShowView.setOnClickListener(null);
    pwdShowView = null;
    readView.setOnClickListener(null);
    readView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    loginTypeView.setOnClickListener(null);
    loginTypeView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    loginHelpView.setOnClickListener(null);
    loginHelpView = null;
    noPwdLoginView.setOnClickListener(null);
    noPwdLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
