/*
 * Binds AttendancePlanActivity's annotated view fields to views in its layout and routes three
 * views' clicks to its onClick. The constructor looks up each id under source, which is the
 * window's decor view unless one is given. It stores the three clickable views so their listeners
 * can be removed later. unbind reverses all of this, and the stored target marks whether the
 * bindings are still live.
 */
package com.meltavan.isme.activity.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AttendancePlanActivity_ViewBinding implements Unbinder {
  private AttendancePlanActivity target;

  private View tvScanPlanView;

  private View ivBackView;

  private View tvAddPlanView;

  @UiThread
  public AttendancePlanActivity_ViewBinding(AttendancePlanActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendancePlanActivity_ViewBinding(final AttendancePlanActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here with a message that names the field, so
    // layout and field types must stay in step.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // Clickable views are looked up and cast in two steps so the raw view can be kept for
    // detaching its listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_scan_plan, "field 'tvScanPlan' and method 'onClick'");
    target.tvScanPlan = Utils.castView(view, R.id.tv_scan_plan, "field 'tvScanPlan'", TextView.class);
    tvScanPlanView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap on add
    // does not open two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_plan, "field 'tvAddPlan' and method 'onClick'");
    target.tvAddPlan = Utils.castView(view, R.id.tv_add_plan, "field 'tvAddPlan'", TextView.class);
    tvAddPlanView = view;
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
    AttendancePlanActivity target = this.target;
    // Nulling target first makes a second unbind call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.tvScanPlan = null;
    target.llEmpty = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvPlanName = null;
    target.rvAddress = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvAddPlan = null;

    // Listeners are detached so the views stop calling into the activity once the bindings are
    // cleared.
    tvScanPlanView.setOnClickListener(null);
    tvScanPlanView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddPlanView.setOnClickListener(null);
    tvAddPlanView = null;
  }
}
