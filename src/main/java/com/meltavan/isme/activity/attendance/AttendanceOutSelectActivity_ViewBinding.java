/*
 * Looks up the activity's views by id, stores them in its fields, and sends back-button clicks to
 * its onClick through a debouncing listener. unbind reverses this: it clears the fields and the
 * click listener so the activity no longer holds the views, and it may be called only once per
 * binding.
 */
package com.meltavan.isme.activity.attendance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;
import com.amap.api.maps.MapView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttendanceOutSelectActivity_ViewBinding implements Unbinder {
  private AttendanceOutSelectActivity target;

  private View backView;

  @UiThread
  public AttendanceOutSelectActivity_ViewBinding(AttendanceOutSelectActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceOutSelectActivity_ViewBinding(final AttendanceOutSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has a different type, and the error
    // message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mvMap = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mvMap'", MapView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // The debouncing listener filters out rapid repeat taps before it calls onClick.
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
    AttendanceOutSelectActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mvMap = null;
    target.rvContent = null;
    target.srlContent = null;
    target.stateView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
