/*
 * Sends clicks on WalletApproveSuccDialog's tv_sure button to its onViewClicked method, through a
 * DebouncingOnClickListener. No dialog fields are bound, so unbind only clears the target and
 * detaches that one listener. A second unbind throws IllegalStateException.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class WalletApproveSuccDialog_ViewBinding implements Unbinder {
  private WalletApproveSuccDialog target;

  /**
   * Kept only so unbind can remove the button's click listener.
   */
  private View sureView;

  @UiThread
  public WalletApproveSuccDialog_ViewBinding(WalletApproveSuccDialog target) {
    // Searches the window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletApproveSuccDialog_ViewBinding(final WalletApproveSuccDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if tv_sure is missing from the searched view tree.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    sureView = view;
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
    // Checking before clearing makes unbind valid only once; a repeat call throws and changes
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
