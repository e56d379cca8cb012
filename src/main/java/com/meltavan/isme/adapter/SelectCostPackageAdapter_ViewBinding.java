/*
 * Stores an ImageView and two TextViews found by id under a source view on a
 * SelectCostPackageAdapter, and nulls them in unbind.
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

public class SelectCostPackageAdapter_ViewBinding implements Unbinder {
  private SelectCostPackageAdapter target;

  @UiThread
  public SelectCostPackageAdapter_ViewBinding(SelectCostPackageAdapter target, View source) {
    this.target = target;

    // iv_select is cast to ImageView, while tv_name and tv_count are cast to TextView; any
    // mismatch throws.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCostPackageAdapter target = this.target;
    // Only one unbind per binding is allowed; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.tvName = null;
    target.tvCount = null;
  }
}
