/*
 * Connects WorkJoinListActivity to its layout. The constructor looks up the title text, the list
 * and the back button in the given root view, stores the first two in the activity's fields and
 * routes back-button clicks to the activity's onClick. unbind later undoes all of it.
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

import com.meltavan.isme.R;

public class WorkJoinListActivity_ViewBinding implements Unbinder {
  private WorkJoinListActivity target;

  private View viewIvBack;

  @UiThread
  public WorkJoinListActivity_ViewBinding(WorkJoinListActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's layout must
    // already be set; a required view that is not found makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkJoinListActivity_ViewBinding(final WorkJoinListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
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
    WorkJoinListActivity target = this.target;
    // A second unbind throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvContent = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
