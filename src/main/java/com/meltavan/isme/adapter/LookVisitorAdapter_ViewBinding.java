/*
 * Copies four TextView references from a source view into a LookVisitorAdapter's fields and drops
 * them again when unbind runs.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class LookVisitorAdapter_ViewBinding implements Unbinder {
  private LookVisitorAdapter target;

  @UiThread
  public LookVisitorAdapter_ViewBinding(LookVisitorAdapter target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field, when its id is absent
    // or is not a TextView.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first, so the fields can still be cleared after this.target is set
    // to null.
    LookVisitorAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvSignTime = null;
  }
}
