/*
 * Binds CompanyWalletDetailActivity's title, list and delete views from its layout and routes taps
 * on the back and delete views to onViewClicked; unbind reverses this. Both constructors must run
 * on the UI thread, and unbind may be called only once.
 */
package com.meltavan.isme.activity.mymeal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanyWalletDetailActivity_ViewBinding implements Unbinder {
  private CompanyWalletDetailActivity target;

  private View viewTvDel;

  private View viewIvBack;

  @UiThread
  public CompanyWalletDetailActivity_ViewBinding(CompanyWalletDetailActivity target) {
    // With no source view given, lookups start at the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyWalletDetailActivity_ViewBinding(final CompanyWalletDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // tv_del is both a field and a click target, so the view is looked up once, cast for the
    // field, and also kept in viewTvDel for unbind.
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    viewTvDel = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, which helps keep a double tap from sending two delete requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyWalletDetailActivity target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvContent = null;
    target.tvDel = null;

    // Clearing each listener drops the anonymous listener along with its reference to the
    // activity.
    viewTvDel.setOnClickListener(null);
    viewTvDel = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
