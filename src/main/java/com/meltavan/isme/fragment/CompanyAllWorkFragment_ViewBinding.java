/*
 * Assigns the fragment's four annotated view fields from views found by ID in the inflated layout,
 * and sets them back to null in unbind. The ButterKnife.bind call in createContentView leads to
 * this constructor.
 */
package com.meltavan.isme.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CompanyAllWorkFragment_ViewBinding implements Unbinder {
  private CompanyAllWorkFragment target;

  @UiThread
  public CompanyAllWorkFragment_ViewBinding(CompanyAllWorkFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type, so a
    // mismatched layout fails at bind time.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.tvPop = Utils.findRequiredViewAsType(source, R.id.tv_pop, "field 'tvPop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyAllWorkFragment target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.srlContent = null;
    target.stateView = null;
    target.tvPop = null;
  }
}
