/*
 * Looks up the views of an AttendanceShowActivity screen, stores nine of them in the activity's
 * fields and sends clicks from six views to the activity's single onClick method. unbind reverses
 * both steps. The constructor must run on the UI thread before the activity touches any bound
 * field. unbind may run only once, because it clears the target on the first call. Each lookup
 * throws if its id is missing from the layout, so a layout without one of these ids fails at bind
 * time rather than at first use.
 */
package com.meltavan.isme.activity.attendance;

import android.view.View;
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

public class AttendanceShowActivity_ViewBinding implements Unbinder {
  private AttendanceShowActivity target;

  /**
   * Each view that has a click listener is also held in its own field. unbind can then remove the
   * listener even from views that have no field on the target, such as the plan out, replace and
   * record rows.
   */
  private View viewIvBack;

  private View viewLlPlanInfo;

  private View viewLlSign;

  private View viewLlPlanOut;

  private View viewLlPlanReplace;

  private View viewLlPlanRecord;

  @UiThread
  public AttendanceShowActivity_ViewBinding(AttendanceShowActivity target) {
    // The window's decor view is the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceShowActivity_ViewBinding(final AttendanceShowActivity target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and onClick, because this view serves both bindings.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The activity's onClick tells the views apart by the view it receives, so every listener here
    // forwards to the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    target.tvPlanTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_time, "field 'tvPlanTime'", TextView.class);
    target.tcNowtime = Utils.findRequiredViewAsType(source, R.id.tc_nowtime, "field 'tcNowtime'", TextClock.class);
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onClick'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    viewLlSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_plan_info, "field 'llPlanInfo' and method 'onClick'");
    target.llPlanInfo = Utils.castView(view, R.id.ll_plan_info, "field 'llPlanInfo'", LinearLayout.class);
    viewLlPlanInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_plan_out has no field on the target, so only its click is wired and the view is kept just
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_plan_out, "method 'onClick'");
    viewLlPlanOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_plan_replace, "method 'onClick'");
    viewLlPlanReplace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_plan_record, "method 'onClick'");
    viewLlPlanRecord = view;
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
    AttendanceShowActivity target = this.target;
    // A second unbind finds target already null and throws here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are released, so a repeated or re-entrant unbind fails at
    // the null check instead of acting twice.
    this.target = null;

    // The activity's fields are set to null so it keeps no references to its views after
    // unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvPlanName = null;
    target.tvPlanTime = null;
    target.tcNowtime = null;
    target.llSign = null;
    target.tvRemind = null;
    target.ivArrow = null;
    target.llPlanInfo = null;

    // The anonymous listeners capture target, so removing them ends the views' hold on the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlSign.setOnClickListener(null);
    viewLlSign = null;
    viewLlPlanInfo.setOnClickListener(null);
    viewLlPlanInfo = null;
    viewLlPlanOut.setOnClickListener(null);
    viewLlPlanOut = null;
    viewLlPlanReplace.setOnClickListener(null);
    viewLlPlanReplace = null;
    viewLlPlanRecord.setOnClickListener(null);
    viewLlPlanRecord = null;
  }
}
