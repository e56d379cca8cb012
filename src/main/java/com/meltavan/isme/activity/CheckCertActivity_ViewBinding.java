/*
 * Binds the views of CheckCertActivity's layout into the activity's fields with ButterKnife
 * lookups, and forwards clicks on five of them to the activity's single onClick(View) handler. The
 * constructor does every lookup against one source view, and unbind reverses the work. The five
 * clickable views are also kept here, so that unbind can still detach their listeners after the
 * activity's fields are cleared. unbind may run only once per instance.
 */
package com.meltavan.isme.activity;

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

public class CheckCertActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private CheckCertActivity target;

  /**
   * These five view fields are kept apart from target's fields so each listener can still be
   * removed after the matching activity field is nulled.
   */
  private View viewIvBack;

  private View viewTvSelectPhone;

  private View viewTvSelectIdcard;

  private View viewIvCode;

  private View viewTvCheck;

  @UiThread
  public CheckCertActivity_ViewBinding(CheckCertActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckCertActivity_ViewBinding(final CheckCertActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent. A layout change that drops the view therefore fails here instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView checks the found view against the declared type and throws with the same
    // description on a mismatch.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every
    // clickable view forwards to the same onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call and keeps no extra reference here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_phone, "field 'tvSelectPhone' and method 'onClick'");
    target.tvSelectPhone = Utils.castView(view, R.id.tv_select_phone, "field 'tvSelectPhone'", TextView.class);
    viewTvSelectPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelectPhone = Utils.findRequiredViewAsType(source, R.id.iv_select_phone, "field 'ivSelectPhone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_idcard, "field 'tvSelectIdcard' and method 'onClick'");
    target.tvSelectIdcard = Utils.castView(view, R.id.tv_select_idcard, "field 'tvSelectIdcard'", TextView.class);
    viewTvSelectIdcard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelectIdcard = Utils.findRequiredViewAsType(source, R.id.iv_select_idcard, "field 'ivSelectIdcard'", ImageView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llIdcard = Utils.findRequiredViewAsType(source, R.id.ll_idcard, "field 'llIdcard'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
    target.etCord = Utils.findRequiredViewAsType(source, R.id.et_cord, "field 'etCord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onClick'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    viewIvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    viewTvCheck = view;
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
    CheckCertActivity target = this.target;
    // Clearing target first makes any later unbind throw rather than touch the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvSelectPhone = null;
    target.ivSelectPhone = null;
    target.tvSelectIdcard = null;
    target.ivSelectIdcard = null;
    target.llPhone = null;
    target.llIdcard = null;
    target.etPhone = null;
    target.etIdcard = null;
    target.etCord = null;
    target.ivCode = null;
    target.tvCheck = null;

    // Removing the listeners stops these views from holding the anonymous listeners that reference
    // the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSelectPhone.setOnClickListener(null);
    viewTvSelectPhone = null;
    viewTvSelectIdcard.setOnClickListener(null);
    viewTvSelectIdcard = null;
    viewIvCode.setOnClickListener(null);
    viewIvCode = null;
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
  }
}
