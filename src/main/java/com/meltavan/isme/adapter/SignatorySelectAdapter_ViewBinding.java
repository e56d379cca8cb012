/*
 * Binds a LinearLayout, a TextView and an ImageView under a source view to a
 * SignatorySelectAdapter and clears them in unbind.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SignatorySelectAdapter_ViewBinding implements Unbinder {
  private SignatorySelectAdapter target;

  @UiThread
  public SignatorySelectAdapter_ViewBinding(SignatorySelectAdapter target, View source) {
    this.target = target;

    // ll_item is cast to LinearLayout; changing that container's type in the layout makes this
    // lookup throw.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatorySelectAdapter target = this.target;
    // A null target means unbind already ran, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItem = null;
    target.tvName = null;
    target.ivSelected = null;
  }
}
