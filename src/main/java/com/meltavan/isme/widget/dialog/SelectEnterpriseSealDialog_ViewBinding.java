/*
 * Binds the dialog's RecyclerView and RelativeLayout fields to child views found by id, and sets
 * both fields back to null when unbind is called.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SelectEnterpriseSealDialog_ViewBinding implements Unbinder {
  private SelectEnterpriseSealDialog target;

  @UiThread
  public SelectEnterpriseSealDialog_ViewBinding(SelectEnterpriseSealDialog target) {
    // The search root is the window's decor view, so the dialog's content must already be set, or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectEnterpriseSealDialog_ViewBinding(SelectEnterpriseSealDialog target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectEnterpriseSealDialog target = this.target;
    // Unbinding is allowed once; a second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.rlContent = null;
  }
}
