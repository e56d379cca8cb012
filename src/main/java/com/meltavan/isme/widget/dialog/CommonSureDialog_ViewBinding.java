/*
 * Connects a CommonSureDialog to the four views in its window and sends taps on the sure view to
 * onViewClicked. Only the sure view gets a listener, so it is the only view this binder keeps for
 * unbind. unbind runs once: it clears the dialog's fields and removes that listener.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CommonSureDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private CommonSureDialog target;

  private View sureView;

  @UiThread
  public CommonSureDialog_ViewBinding(CommonSureDialog target) {
    // Uses the decor view as the search root, which requires the layout to be in the window before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonSureDialog_ViewBinding(final CommonSureDialog target, View source) {
    this.target = target;

    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    // The debounced listener calls onViewClicked without the view, since that method takes no
    // arguments.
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
    CommonSureDialog target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTop = null;
    target.tvTop = null;
    target.tvTitle = null;
    target.tvSure = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
