/*
 * Binds DocumentFilterView's grid and its two buttons, sends both button clicks to the target's
 * onClick, and reverses this on unbind. Each instance supports a single unbind.
 */
package com.meltavan.isme.widget.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentFilterView_ViewBinding implements Unbinder {
  private DocumentFilterView target;

  private View tvResetView;
  private View tvSureView;

  @UiThread
  public DocumentFilterView_ViewBinding(DocumentFilterView target) {
    this(target, target);
  }

  @UiThread
  public DocumentFilterView_ViewBinding(final DocumentFilterView target, View source) {
    this.target = target;

    View view;
    // The grid is only looked up; it gets no click binding.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    // Both buttons share target.onClick, which tells them apart by view id. The debouncing
    // listener drops a repeat click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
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
    DocumentFilterView target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.tvReset = null;
    target.tvSure = null;

    // Detaching the listeners keeps the buttons from calling into the target after its fields are
    // nulled.
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
