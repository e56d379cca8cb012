/*
 * Binds an ImageView and a TextView under a source view to a MineMenuAdapter and clears both on
 * unbind.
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

public class MineMenuAdapter_ViewBinding implements Unbinder {
  private MineMenuAdapter target;

  @UiThread
  public MineMenuAdapter_ViewBinding(MineMenuAdapter target, View source) {
    this.target = target;

    // iv_menu is cast to ImageView; the lookup fails if the layout puts another view type under
    // that id.
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMenuAdapter target = this.target;
    // A repeated unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenu = null;
    target.tvTitle = null;
  }
}
