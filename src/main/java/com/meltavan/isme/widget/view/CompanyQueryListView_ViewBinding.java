/*
 * Fills CompanyQueryListView's rvContent from its view tree and clears it again on unbind. Each
 * instance supports one bind and one unbind.
 */
package com.meltavan.isme.widget.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanyQueryListView_ViewBinding implements Unbinder {
  private CompanyQueryListView target;

  @UiThread
  public CompanyQueryListView_ViewBinding(CompanyQueryListView target) {
    // The target view is also the root that is searched for rv_content.
    this(target, target);
  }

  @UiThread
  public CompanyQueryListView_ViewBinding(CompanyQueryListView target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyQueryListView target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
  }
}
