/*
 * Binds tv_name under a source view to DocumentFilterItem's tvName field and clears it in unbind.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentFilterItem_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, and null afterwards.
   */
  private DocumentFilterItem target;

  @UiThread
  public DocumentFilterItem_ViewBinding(DocumentFilterItem target, View source) {
    this.target = target;

    // Throws IllegalStateException if tv_name is absent or not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentFilterItem target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
