/*
 * Attaches and detaches the name and auth views that ChangeIdentityAdapter uses. The constructor
 * resolves both by ID into the target's public fields. unbind nulls them and drops the target, so
 * it can be called once.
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

public class ChangeIdentityAdapter_ViewBinding implements Unbinder {
  private ChangeIdentityAdapter target;

  @UiThread
  public ChangeIdentityAdapter_ViewBinding(ChangeIdentityAdapter target, View source) {
    this.target = target;

    // A missing or mistyped view in the row layout makes this lookup fail during construction.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeIdentityAdapter target = this.target;
    // The target is nulled after the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivAuth = null;
  }
}
