/*
 * Butter Knife binding for DinerRecordActivity. It lets BaseListActivity_ViewBinding bind the
 * shared list views first, then binds rvContent. unbind nulls rvContent before calling the
 * parent's unbind, and throws IllegalStateException if the binding was already cleared.
 */
package com.meltavan.isme.activity.diner;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseListActivity_ViewBinding;

public class DinerRecordActivity_ViewBinding extends BaseListActivity_ViewBinding {
  /**
   * Held separately so this level can detect a repeated unbind before the parent clears its own
   * views.
   */
  private DinerRecordActivity target3;

  @UiThread
  public DinerRecordActivity_ViewBinding(DinerRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DinerRecordActivity_ViewBinding(DinerRecordActivity target, View source) {
    super(target, source);

    this.target3 = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DinerRecordActivity target = this.target3;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    target.rvContent = null;

    super.unbind();
  }
}
