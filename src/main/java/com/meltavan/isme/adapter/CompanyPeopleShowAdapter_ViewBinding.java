/*
 * Binds one TextView and one ImageView under a source view to a CompanyPeopleShowAdapter and
 * releases both on unbind.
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

public class CompanyPeopleShowAdapter_ViewBinding implements Unbinder {
  private CompanyPeopleShowAdapter target;

  @UiThread
  public CompanyPeopleShowAdapter_ViewBinding(CompanyPeopleShowAdapter target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // This lookup casts to ImageView, so iv_photo must be an ImageView or a subclass of it.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyPeopleShowAdapter target = this.target;
    // Guards against unbinding twice: target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivPhoto = null;
  }
}
