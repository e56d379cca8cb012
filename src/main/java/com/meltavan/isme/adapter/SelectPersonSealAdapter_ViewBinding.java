/*
 * Wires a SelectPersonSealAdapter to its row views. The constructor looks up the iv_seal and
 * tv_default children of the given source view and assigns them to the target's fields. unbind
 * clears both fields and the target reference.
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

public class SelectPersonSealAdapter_ViewBinding implements Unbinder {
  private SelectPersonSealAdapter target;

  @UiThread
  public SelectPersonSealAdapter_ViewBinding(SelectPersonSealAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, and the quoted field name appears in that message.
    target.ivSeal = Utils.findRequiredViewAsType(source, R.id.iv_seal, "field 'ivSeal'", ImageView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonSealAdapter target = this.target;
    // unbind works only once: a repeat call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSeal = null;
    target.tvDefault = null;
  }
}
