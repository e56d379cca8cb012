/*
 * Binds four TextViews by id under a source view to a SignPackageAdapter and nulls them on unbind.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SignPackageAdapter_ViewBinding implements Unbinder {
  private SignPackageAdapter target;

  @UiThread
  public SignPackageAdapter_ViewBinding(SignPackageAdapter target, View source) {
    this.target = target;

    // Each required lookup runs in order and throws IllegalStateException naming the field if the
    // id is missing or not a TextView. A missing tv_validity would therefore leave the other three
    // fields set.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignPackageAdapter target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.tvValidity = null;
  }
}
