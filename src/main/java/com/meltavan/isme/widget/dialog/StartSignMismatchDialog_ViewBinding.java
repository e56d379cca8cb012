/*
 * Binds StartSignMismatchDialog's tvContent and tvSure fields and sends confirm-button clicks to
 * its onClick. The constructor writes both fields directly on the dialog, so they hold views only
 * between binding and unbind. Clicks pass through a DebouncingOnClickListener. unbind nulls the
 * fields and the listener, and it may run only once.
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

public class StartSignMismatchDialog_ViewBinding implements Unbinder {
  private StartSignMismatchDialog target;

  /**
   * Kept separately from target.tvSure so unbind can still reach the view after clearing the
   * dialog's fields.
   */
  private View sureView;

  @UiThread
  public StartSignMismatchDialog_ViewBinding(StartSignMismatchDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartSignMismatchDialog_ViewBinding(final StartSignMismatchDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when tv_content is missing or is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    // tv_sure is both a field and a click target, so it is looked up once as a View, cast for the
    // field, and also kept as sureView.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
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
    // The local copy keeps the dialog reachable for clearing its fields after this.target is set
    // to null.
    StartSignMismatchDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvSure = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
