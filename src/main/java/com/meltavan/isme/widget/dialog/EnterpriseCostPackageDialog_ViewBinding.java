/*
 * Finds the count and error texts and the Launch, Buy and cancel buttons of
 * EnterpriseCostPackageDialog, and sends all three button clicks to the dialog's onClick. The
 * binder keeps its own references to the three buttons so that unbind can detach the listeners
 * after clearing the dialog's fields. unbind may run once; a second call throws.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class EnterpriseCostPackageDialog_ViewBinding implements Unbinder {
  private EnterpriseCostPackageDialog target;

  private View tvCancelView;

  private View tvBuyView;

  private View tvLaunchView;

  @UiThread
  public EnterpriseCostPackageDialog_ViewBinding(EnterpriseCostPackageDialog target) {
    // The search root is the dialog window's decor view, so the dialog's content must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseCostPackageDialog_ViewBinding(final EnterpriseCostPackageDialog target, View source) {
    this.target = target;

    View view;
    target.tvCostCount = Utils.findRequiredViewAsType(source, R.id.tv_cost_count, "field 'tvCostCount'", TextView.class);
    target.tvAvailableCount = Utils.findRequiredViewAsType(source, R.id.tv_available_count, "field 'tvAvailableCount'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // Launch and Buy are both dialog fields and click targets, so the found view is cast into the
    // field and also kept here for its listener. Cancel exists only as a click target.
    view = Utils.findRequiredView(source, R.id.tv_launch, "field 'tvLaunch' and method 'onClick'");
    target.tvLaunch = Utils.castView(view, R.id.tv_launch, "field 'tvLaunch'", TextView.class);
    tvLaunchView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables them, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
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
    EnterpriseCostPackageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCostCount = null;
    target.tvAvailableCount = null;
    target.tvError = null;
    target.tvLaunch = null;
    target.tvBuy = null;

    // Listeners are removed last, through the binder's own references, because the dialog's fields
    // are already null.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvLaunchView.setOnClickListener(null);
    tvLaunchView = null;
  }
}
