/*
 * Binds tv_title under a source view to MyMealMenuAdapter's tvTitle field and clears it in unbind.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class MyMealMenuAdapter_ViewBinding implements Unbinder {
  private MyMealMenuAdapter target;

  @UiThread
  public MyMealMenuAdapter_ViewBinding(MyMealMenuAdapter target, View source) {
    this.target = target;

    // Fails with IllegalStateException if tv_title is missing or not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMealMenuAdapter target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
