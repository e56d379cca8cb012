/*
 * Binds an ImageView and two TextViews under a source view to a SelectEnterpriseSealAdapter and
 * releases them in unbind.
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

public class SelectEnterpriseSealAdapter_ViewBinding implements Unbinder {
  private SelectEnterpriseSealAdapter target;

  @UiThread
  public SelectEnterpriseSealAdapter_ViewBinding(SelectEnterpriseSealAdapter target, View source) {
    this.target = target;

    // Lookups run in order; if tv_type fails, ivSeal and tvName are already set.
    target.ivSeal = Utils.findRequiredViewAsType(source, R.id.iv_seal, "field 'ivSeal'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectEnterpriseSealAdapter target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSeal = null;
    target.tvName = null;
    target.tvType = null;
  }
}
