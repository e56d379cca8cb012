/*
 * Connects WorkSignListActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id and casts it to the field's type. The back and export views
 * both send clicks to onClick through a debouncing listener. unbind reverses this: it clears the
 * fields and detaches both listeners, and can run only once.
 */
package com.meltavan.isme.activity.active;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkSignListActivity_ViewBinding implements Unbinder {
  private WorkSignListActivity target;

  /**
   * The back and export views are kept so unbind can remove their click listeners, since neither
   * is otherwise reachable once the fields are cleared.
   */
  private View moreView;

  private View backView;

  @UiThread
  public WorkSignListActivity_ViewBinding(WorkSignListActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkSignListActivity_ViewBinding(final WorkSignListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A required lookup fails straight away when the id is missing from the layout. The
    // description names both the field and the method that depend on this view.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkSignListActivity target = this.target;
    // A null target means unbind has already run, so a second call fails instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.rvContent = null;
    target.srlContent = null;
    target.stateView = null;

    // Removing the listeners stops their captured target from being called after the bindings are
    // cleared.
    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
