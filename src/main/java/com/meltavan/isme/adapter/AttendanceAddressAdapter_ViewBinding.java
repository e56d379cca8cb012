/*
 * Writes the tv_address TextView found under a source view into AttendanceAddressAdapter's
 * tvAddress field, and nulls that field when unbind is called.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AttendanceAddressAdapter_ViewBinding implements Unbinder {
  private AttendanceAddressAdapter target;

  @UiThread
  public AttendanceAddressAdapter_ViewBinding(AttendanceAddressAdapter target, View source) {
    this.target = target;

    // Throws IllegalStateException if tv_address is missing from source or is not a TextView.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceAddressAdapter target = this.target;
    // A repeated unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
  }
}
