/*
 * Connects ContractViewActivity's tvContent field and its two buttons to the inflated layout, and
 * reverses that in unbind. Both buttons share one handler, onClick, which tells them apart by view
 * id.
 */
package com.meltavan.isme.activity.document;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ContractViewActivity_ViewBinding implements Unbinder {
  private ContractViewActivity target;

  private View tvCancel;

  private View tvSure;

  @UiThread
  public ContractViewActivity_ViewBinding(ContractViewActivity target) {
    // With no explicit source view, lookups run under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractViewActivity_ViewBinding(final ContractViewActivity target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancel = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before it resets, so a quick
    // double tap on confirm cannot route twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    tvSure = view;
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
    ContractViewActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    tvCancel.setOnClickListener(null);
    tvCancel = null;
    tvSure.setOnClickListener(null);
    tvSure = null;
  }
}
