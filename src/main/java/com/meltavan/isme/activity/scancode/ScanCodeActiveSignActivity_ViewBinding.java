/*
 * Binds each view field of ScanCodeActiveSignActivity to its layout view by id, and routes clicks
 * on the back, sign and cancel views to the activity's onClick; unbind undoes all of it. The
 * single-argument constructor searches the window's decor view. The two-argument one looks up
 * every id in the given source and fails with the given description when a view is missing or has
 * the wrong type. The three clickable views are kept in fields so unbind can detach their
 * listeners. unbind may run only once: a second call finds target null and throws.
 */
package com.meltavan.isme.activity.scancode;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ScanCodeActiveSignActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which marks the bindings as cleared.
   */
  private ScanCodeActiveSignActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View viewIvBack;

  private View viewTvActiveSign;

  private View viewTvCancel;

  @UiThread
  public ScanCodeActiveSignActivity_ViewBinding(ScanCodeActiveSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeActiveSignActivity_ViewBinding(final ScanCodeActiveSignActivity target,
      View source) {
    this.target = target;

    View view;
    // iv_back needs both a field and a click handler, so it is found as a plain View and then cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Butterknife's debouncing listener ignores rapid repeat clicks and passes the clicked view to
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and type-checked in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_active_time, "field 'tvActiveTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
    target.tvContentEmpty = Utils.findRequiredViewAsType(source, R.id.tv_content_empty, "field 'tvContentEmpty'", TextView.class);
    target.llJob = Utils.findRequiredViewAsType(source, R.id.ll_job, "field 'llJob'", LinearLayout.class);
    target.llUnit = Utils.findRequiredViewAsType(source, R.id.ll_unit, "field 'llUnit'", LinearLayout.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.etJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'etJob'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // The sign view is bound the same way as iv_back: stored as a field and wired to onClick.
    view = Utils.findRequiredView(source, R.id.tv_active_sign, "field 'tvActivieSign' and method 'onClick'");
    target.tvActivieSign = Utils.castView(view, R.id.tv_active_sign, "field 'tvActivieSign'", TextView.class);
    viewTvActiveSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // tv_cancel has no field in the activity, only a click handler, so this binding's own field is
    // its only stored reference.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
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
    ScanCodeActiveSignActivity target = this.target;
    // Guards against a second unbind, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field so the activity no longer holds references to its views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvActiveTime = null;
    target.tvAddress = null;
    target.ivStatus = null;
    target.tvDetail = null;
    target.tvSignTime = null;
    target.svContent = null;
    target.tvContentEmpty = null;
    target.llJob = null;
    target.llUnit = null;
    target.llRemark = null;
    target.etUnit = null;
    target.etJob = null;
    target.etRemark = null;
    target.tvUnit = null;
    target.tvJob = null;
    target.tvRemark = null;
    target.tvActivieSign = null;
    target.llBottom = null;

    // Removes the listeners, which hold the target, then drops the stored views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvActiveSign.setOnClickListener(null);
    viewTvActiveSign = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
