/*
 * Attaches and detaches the row views that BatchSignResultAdapter reads through its public fields.
 * The constructor looks each view up by ID and assigns it to the target. Later, unbind clears both
 * fields and can run only once.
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

public class BatchSignResultAdapter_ViewBinding implements Unbinder {
  private BatchSignResultAdapter target;

  @UiThread
  public BatchSignResultAdapter_ViewBinding(BatchSignResultAdapter target, View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the ID or holds a different view type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchSignResultAdapter target = this.target;
    // A second unbind finds the target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivResult = null;
  }
}
