/*
 * Binds four fields of the attendance list view to child views found by id: the root layout, the
 * list, the empty-state layout and the refresh layout, and clears them in unbind.
 */
package com.meltavan.isme.widget.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttendanceListPlanView_ViewBinding implements Unbinder {
  private AttendanceListPlanView target;

  @UiThread
  public AttendanceListPlanView_ViewBinding(AttendanceListPlanView target) {
    // The view itself is the search root, so its children must be inflated before this constructor
    // runs.
    this(target, target);
  }

  @UiThread
  public AttendanceListPlanView_ViewBinding(AttendanceListPlanView target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // Each lookup throws if its id is absent or its view has a different type.
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceListPlanView target = this.target;
    // Unbinding is allowed once; target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.rvContent = null;
    target.llEmpty = null;
    target.srlContent = null;
  }
}
