/*
 * Looks up six TextViews by id under a source view, writes them into a WorkSignListAdapter's
 * fields, and nulls them again in unbind.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class WorkSignListAdapter_ViewBinding implements Unbinder {
  private WorkSignListAdapter target;

  @UiThread
  public WorkSignListAdapter_ViewBinding(WorkSignListAdapter target, View source) {
    this.target = target;

    // All six lookups are required and run in order; a missing tv_dw, for example, throws after
    // tvName, tvPhone and tvSignTime are already set.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    target.tvDw = Utils.findRequiredViewAsType(source, R.id.tv_dw, "field 'tvDw'", TextView.class);
    target.tvZw = Utils.findRequiredViewAsType(source, R.id.tv_zw, "field 'tvZw'", TextView.class);
    target.tvBz = Utils.findRequiredViewAsType(source, R.id.tv_bz, "field 'tvBz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkSignListAdapter target = this.target;
    // target is nulled first, so unbinding twice throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvSignTime = null;
    target.tvDw = null;
    target.tvZw = null;
    target.tvBz = null;
  }
}
