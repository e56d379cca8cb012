/*
 * Connects a CommonDialog to the views in its window: the constructor looks up four views by id
 * and stores them in the dialog's public fields. It also sends taps on the cancel and sure views
 * to the dialog's onClick. It keeps its own references to those two clickable views so that unbind
 * can later detach their listeners. unbind may run only once after construction, because a second
 * call throws.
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

public class CommonDialog_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which makes this field the marker that rejects a second unbind.
   */
  private CommonDialog target;

  private View cancelView;

  private View sureView;

  @UiThread
  public CommonDialog_ViewBinding(CommonDialog target) {
    // Searches the window's decor view, so the dialog's layout must already be in its window; a
    // lookup fails with an exception naming the field when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonDialog_ViewBinding(final CommonDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view1 = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view1, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.tvTop = null;

    // Clearing the listeners also releases the reference to the dialog held by each anonymous
    // listener.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
