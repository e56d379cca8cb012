/*
 * Assigns the three seal row views found under the given source view to the adapter's fields, and
 * clears them again on unbind. This is the class ButterKnife.bind runs for this adapter.
 */
package com.meltavan.isme.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AgentCheckTaskSealInfoAdapter_ViewBinding implements Unbinder {

  private AgentCheckTaskSealInfoAdapter target;

  @UiThread
  public AgentCheckTaskSealInfoAdapter_ViewBinding(AgentCheckTaskSealInfoAdapter target,
      View source) {
    // The target is kept only so unbind can reach it; a null target means the bindings were
    // already cleared.
    this.target = target;

    // Each lookup throws if the id is missing from the source or if the view found is not a
    // TextView.
    target.tvSealName = Utils.findRequiredViewAsType(source, R.id.tv_seal_name, "field 'tvSealName'", TextView.class);
    target.tvSealStatus = Utils.findRequiredViewAsType(source, R.id.tv_seal_status, "field 'tvSealStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentCheckTaskSealInfoAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSealName = null;
    target.tvSealStatus = null;
    target.tvTime = null;
  }
}
