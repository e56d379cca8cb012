/*
 * Binds two TextViews and two LinearLayouts found under a source view to a LocalFileAdapter, then
 * clears them in unbind.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class LocalFileAdapter_ViewBinding implements Unbinder {
  private LocalFileAdapter target;

  @UiThread
  public LocalFileAdapter_ViewBinding(LocalFileAdapter target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    // ll_folder and ll_file are cast to LinearLayout, and both ids must be present in the layout
    // because each lookup is required.
    target.llFolder = Utils.findRequiredViewAsType(source, R.id.ll_folder, "field 'llFolder'", LinearLayout.class);
    target.llFile = Utils.findRequiredViewAsType(source, R.id.ll_file, "field 'llFile'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalFileAdapter target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSize = null;
    target.llFolder = null;
    target.llFile = null;
  }
}
