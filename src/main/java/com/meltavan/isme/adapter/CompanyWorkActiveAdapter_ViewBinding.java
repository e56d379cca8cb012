/*
 * Wires five TextViews and two LinearLayouts, all found by id under a source view, into fields of
 * a CompanyWorkActiveAdapter, and nulls all seven in unbind. Every lookup is required, so the
 * layout passed in must contain each id with a matching view type.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanyWorkActiveAdapter_ViewBinding implements Unbinder {
  private CompanyWorkActiveAdapter target;

  @UiThread
  public CompanyWorkActiveAdapter_ViewBinding(CompanyWorkActiveAdapter target, View source) {
    this.target = target;

    target.tvWorkName = Utils.findRequiredViewAsType(source, R.id.tv_work_name, "field 'tvWorkName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", TextView.class);
    // ll_work_time and ll_sign are cast to LinearLayout, not TextView; a layout that changes
    // either container's type breaks its lookup.
    target.llWorkTime = Utils.findRequiredViewAsType(source, R.id.ll_work_time, "field 'llWorkTime'", LinearLayout.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    // As the last lookup, a failure here leaves the other six fields already assigned on the
    // adapter.
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyWorkActiveAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWorkName = null;
    target.tvStatus = null;
    target.tvAddress = null;
    target.tvWorkTime = null;
    target.llWorkTime = null;
    target.tvSignTime = null;
    target.llSign = null;
  }
}
