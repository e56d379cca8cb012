/*
 * Binds the company list of LogOffInfoDialog and routes the sure button to onViewClicked, which
 * takes no view argument. The button is kept only in the binder so that unbind can detach its
 * listener. unbind may run once; a second call throws.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class LogOffInfoDialog_ViewBinding implements Unbinder {
  private LogOffInfoDialog target;

  private View tvSureView;

  @UiThread
  public LogOffInfoDialog_ViewBinding(LogOffInfoDialog target) {
    // The search root is the dialog window's decor view, which must already hold the content set
    // in BaseDialog's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogOffInfoDialog_ViewBinding(final LogOffInfoDialog target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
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
    LogOffInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
