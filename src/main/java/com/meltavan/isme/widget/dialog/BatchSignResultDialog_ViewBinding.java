/*
 * Attaches a BatchSignResultDialog to its layout. It finds the two count TextViews and the
 * RecyclerView under a root view, assigns them to the dialog's public fields, and wires the
 * confirm view to onViewClicked through a debouncing click listener. unbind clears those fields
 * and the click listener, and it can run only once.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class BatchSignResultDialog_ViewBinding implements Unbinder {
  private BatchSignResultDialog target;

  private View viewConfirm;

  @UiThread
  public BatchSignResultDialog_ViewBinding(BatchSignResultDialog target) {
    // Searches from the dialog window's decor view, so getWindow must be non-null when this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchSignResultDialog_ViewBinding(final BatchSignResultDialog target, View source) {
    this.target = target;

    View view;
    target.tvSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_success_count, "field 'tvSuccessCount'", TextView.class);
    target.tvFailCount = Utils.findRequiredViewAsType(source, R.id.tv_fail_count, "field 'tvFailCount'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    // The confirm view is kept in viewConfirm only so unbind can remove its listener later.
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchSignResultDialog target = this.target;
    // Throws on a second call, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSuccessCount = null;
    target.tvFailCount = null;
    target.rvContent = null;

    // Removing the listener drops the reference the inner listener holds to the dialog.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
