/*
 * Finds the address text view and the spacer view under the source view and assigns them to the
 * adapter's fields. unbind nulls them again and can run only once.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AttendanceItemAddressAdapter_ViewBinding implements Unbinder {

  private AttendanceItemAddressAdapter target;

  @UiThread
  public AttendanceItemAddressAdapter_ViewBinding(AttendanceItemAddressAdapter target,
      View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The spacer is bound as a plain View, so unlike the TextView lookup above, no type check is
    // made for it.
    target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceItemAddressAdapter target = this.target;
    // A second call finds the target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.viewSpace = null;
  }
}
