/*
 * Binds and releases QueryEnterpriseAdapter's single name text view: the constructor requires
 * tv_enterprise_name to be a TextView in the row, and unbind drops the target then nulls the
 * field, throwing IllegalStateException on a repeated call.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class QueryEnterpriseAdapter_ViewBinding implements Unbinder {
  private QueryEnterpriseAdapter target;

  @UiThread
  public QueryEnterpriseAdapter_ViewBinding(QueryEnterpriseAdapter target, View source) {
    this.target = target;

    target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryEnterpriseAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEnterpriseName = null;
  }
}
