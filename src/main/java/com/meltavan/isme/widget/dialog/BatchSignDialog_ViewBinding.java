/*
 * Connects a BatchSignDialog to its layout. The constructor finds the title and content TextViews
 * and the cancel view under a root view, stores them on the dialog, and sends cancel clicks
 * through a debouncing listener to onClick. unbind undoes this and can run only once.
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

public class BatchSignDialog_ViewBinding implements Unbinder {
  private BatchSignDialog target;

  private View viewCancel;

  @UiThread
  public BatchSignDialog_ViewBinding(BatchSignDialog target) {
    // The dialog's decor view is the search root, so the window and its content must already exist
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchSignDialog_ViewBinding(final BatchSignDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    // The cancel view is kept only so unbind can remove its click listener later.
    viewCancel = view;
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
    BatchSignDialog target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
