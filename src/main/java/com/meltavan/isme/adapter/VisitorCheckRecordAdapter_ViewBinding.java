/*
 * Binds two TextViews and an ImageView under a source view to a VisitorCheckRecordAdapter and
 * releases them in unbind.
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

public class VisitorCheckRecordAdapter_ViewBinding implements Unbinder {
  private VisitorCheckRecordAdapter target;

  @UiThread
  public VisitorCheckRecordAdapter_ViewBinding(VisitorCheckRecordAdapter target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Cast to ImageView. The ids tv_title, iv_real_name and tv_create_time also appear in
    // VisitorCheckListAdapter_ViewBinding, so both layouts must keep these id names.
    target.ivRealName = Utils.findRequiredViewAsType(source, R.id.iv_real_name, "field 'ivRealName'", ImageView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorCheckRecordAdapter target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRealName = null;
    target.tvCreateTime = null;
  }
}
