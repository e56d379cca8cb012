/*
 * Wires the attendance-replace activity's views from its layout into the activity's fields. Clicks
 * on the back icon, the more icon and the sign row are routed to the activity's onClick. The
 * constructor looks each view up by id and casts it, and fails if a required view is missing or
 * has the wrong type. unbind clears the fields and detaches the listeners, and it may run only
 * once. The three clickable views are also kept here, so unbind can still reach them after the
 * activity's fields are nulled.
 */
package com.meltavan.isme.activity.attendance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AttendanceReplaceActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private AttendanceReplaceActivity target;

  private View ivBackView;

  private View ivMoreView;

  private View llSignView;

  @UiThread
  public AttendanceReplaceActivity_ViewBinding(AttendanceReplaceActivity target) {
    // Without an explicit root, lookups start at the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceReplaceActivity_ViewBinding(final AttendanceReplaceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source; the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step; no reference is kept for them
    // because unbind only needs to null the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    target.tvPlanTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_time, "field 'tvPlanTime'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.llPlanInfo = Utils.findRequiredViewAsType(source, R.id.ll_plan_info, "field 'llPlanInfo'", LinearLayout.class);
    target.tcNowtime = Utils.findRequiredViewAsType(source, R.id.tc_nowtime, "field 'tcNowtime'", TextClock.class);
    // The sign row is bound the same way as the two icons: field, saved view and debounced click
    // into the shared onClick.
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onClick'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    llSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceReplaceActivity target = this.target;
    // A second unbind fails fast instead of silently acting on already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.etName = null;
    target.etPhone = null;
    target.tvPlanName = null;
    target.tvPlanTime = null;
    target.ivArrow = null;
    target.llPlanInfo = null;
    target.tcNowtime = null;
    target.llSign = null;
    target.tvRemind = null;

    // Listeners are removed through the saved views because the activity's fields were just set to
    // null above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    llSignView.setOnClickListener(null);
    llSignView = null;
  }
}
