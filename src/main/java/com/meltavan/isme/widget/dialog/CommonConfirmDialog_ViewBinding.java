/*
 * Connects a CommonConfirmDialog to its four text views and sends clicks on tv_cancel and tv_sure
 * to the dialog's onClick, which tells the two buttons apart by view id. unbind clears the fields
 * and the listeners and may be called only once.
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

public class CommonConfirmDialog_ViewBinding implements Unbinder {
  private CommonConfirmDialog dialog;

  private View cancelView;
  private View sureView;

  @UiThread
  public CommonConfirmDialog_ViewBinding(CommonConfirmDialog target) {
    // Looks up views under the dialog's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonConfirmDialog_ViewBinding(final CommonConfirmDialog d, View source) {
    dialog = d;

    d.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    d.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    d.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // The debouncing wrapper ignores further clicks on debounced views until the main thread has
    // run once more, so one double tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        d.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    d.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        d.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonConfirmDialog d = dialog;
    // A second unbind throws, because dialog was set to null the first time.
    if (d == null) throw new IllegalStateException("Bindings already cleared.");
    dialog = null;

    d.tvTitle = null;
    d.tvContent = null;
    d.tvCancel = null;
    d.tvSure = null;

    // Detaching the listeners drops the views' references back to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
