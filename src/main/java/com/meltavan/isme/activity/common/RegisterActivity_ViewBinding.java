/*
 * Looks up the views of RegisterActivity's layout, stores them in the activity's fields, and sends
 * clicks on seven of them to the activity's single onClick method. unbind reverses this work. The
 * target field and the kept click-view references are the state shared between the constructor and
 * unbind. Construct the binding once after the layout is in place, and call unbind at most once.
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

public class RegisterActivity_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind, and it doubles as the guard against a second unbind.
   */
  private RegisterActivity target;

  /**
   * References are kept only for views that get a click listener, so unbind can detach them; views
   * with no listener are reached through the activity's own fields.
   */
  private View viewIvBack;
  private View viewTvSendCode;
  private View viewTvRead;
  private View viewTvServiceAgreement;
  private View viewTvSecretAgreement;
  private View viewTvCertAgreement;
  private View viewBtnSubmit;
  
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity activity) {
    // Uses the window's decor view as the search root, so every id in the content view can be
    // found; the content view must already be set when this runs.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity activity, View source) {
    this.target = activity;
    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    this.viewIvBack = view;
    // Butter Knife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled, so a fast double tap triggers only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every bound click lands in this one method, so RegisterActivity.onClick must branch on
        // the view id.
        activity.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept in this class.
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    activity.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    activity.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    this.viewTvSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    activity.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onClick'");
    activity.tvRead = Utils.castView(view, R.id.tv_read, "field 'tvRead'", TextView.class);
    this.viewTvRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_agreement, "field 'tvServiceAgreement' and method 'onClick'");
    activity.tvServiceAgreement = Utils.castView(view, R.id.tv_service_agreement, "field 'tvServiceAgreement'", TextView.class);
    this.viewTvServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secret_agreement, "field 'tvSecretAgreement' and method 'onClick'");
    activity.tvSecretAgreement = Utils.castView(view, R.id.tv_secret_agreement, "field 'tvSecretAgreement'", TextView.class);
    this.viewTvSecretAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cert_agreement, "field 'tvCertAgreement' and method 'onClick'");
    activity.tvCertAgreement = Utils.castView(view, R.id.tv_cert_agreement, "field 'tvCertAgreement'", TextView.class);
    this.viewTvCertAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    activity.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    this.viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity activity = this.target;
    // A second unbind fails here instead of dereferencing the already-nulled view fields below.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the null check above catches any later call.
    this.target = null;
    activity.ivBack = null;
    activity.tvTitle = null;
    activity.etPhone = null;
    activity.etAuthCode = null;
    activity.tvSendCode = null;
    activity.etNewPassword = null;
    activity.etConfirmPassword = null;
    activity.tvRead = null;
    activity.tvServiceAgreement = null;
    activity.tvSecretAgreement = null;
    activity.tvCertAgreement = null;
    activity.btnSubmit = null;
    // Each anonymous listener captures the activity, so detaching them stops the views from
    // keeping the activity reachable.
    this.viewIvBack.setOnClickListener(null);
    this.viewIvBack = null;
    this.viewTvSendCode.setOnClickListener(null);
    this.viewTvSendCode = null;
    this.viewTvRead.setOnClickListener(null);
    this.viewTvRead = null;
    this.viewTvServiceAgreement.setOnClickListener(null);
    this.viewTvServiceAgreement = null;
    this.viewTvSecretAgreement.setOnClickListener(null);
    this.viewTvSecretAgreement = null;
    this.viewTvCertAgreement.setOnClickListener(null);
    this.viewTvCertAgreement = null;
    this.viewBtnSubmit.setOnClickListener(null);
    this.viewBtnSubmit = null;
  }
}
