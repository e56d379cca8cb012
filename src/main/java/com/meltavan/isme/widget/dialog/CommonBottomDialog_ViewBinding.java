/*
 * Binds the rv_content RecyclerView of a CommonBottomDialog from a view tree and clears it again
 * on unbind; menu clicks are wired through the dialog's adapter, not here.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CommonBottomDialog_ViewBinding implements Unbinder {
  private CommonBottomDialog dialog;

  @UiThread
  public CommonBottomDialog_ViewBinding(CommonBottomDialog target) {
    // Uses the dialog's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonBottomDialog_ViewBinding(CommonBottomDialog d, View source) {
    dialog = d;

    d.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonBottomDialog d = dialog;
    // A second unbind throws, because dialog was set to null the first time.
    if (d == null) throw new IllegalStateException("Bindings already cleared.");
    dialog = null;

    d.rvContent = null;

  }
}
