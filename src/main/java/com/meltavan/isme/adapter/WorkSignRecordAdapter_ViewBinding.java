/*
 * Assigns the four views a WorkSignRecordAdapter row needs from the given source view. unbind
 * later nulls those fields and drops the target reference.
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

public class WorkSignRecordAdapter_ViewBinding implements Unbinder {
  private WorkSignRecordAdapter target;

  @UiThread
  public WorkSignRecordAdapter_ViewBinding(WorkSignRecordAdapter target, View source) {
    this.target = target;

    // A missing or mistyped view throws IllegalStateException naming the field, so the row layout
    // must contain all four ids.
    target.tvWorkName = Utils.findRequiredViewAsType(source, R.id.tv_work_name, "field 'tvWorkName'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkSignRecordAdapter target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWorkName = null;
    target.tvSignTime = null;
    target.llSign = null;
    target.tvAddress = null;
  }
}
