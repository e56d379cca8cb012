/*
 * Puts two TextViews and an ImageView found under a source view into a SelectPersonSignerAdapter,
 * and clears all three on unbind.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SelectPersonSignerAdapter_ViewBinding implements Unbinder {
  private SelectPersonSignerAdapter target;

  @UiThread
  public SelectPersonSignerAdapter_ViewBinding(SelectPersonSignerAdapter target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The last lookup casts iv_select to ImageView; a failure here leaves tvName and tvPhone
    // already assigned.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonSignerAdapter target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.ivSelect = null;
  }
}
