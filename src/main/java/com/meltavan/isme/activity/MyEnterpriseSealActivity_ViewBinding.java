/*
 * Looks up the back button, title text and content list in the activity's view tree and stores
 * them in the activity's fields. Back-button clicks are routed to the activity's onClick. The
 * back-button view is also held here so unbind can detach its listener. unbind then clears every
 * field and can run only once.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class MyEnterpriseSealActivity_ViewBinding implements Unbinder {
  private MyEnterpriseSealActivity target;

  /**
   * Kept only so unbind can remove the click listener installed below.
   */
  private View viewIvBack;

  @UiThread
  public MyEnterpriseSealActivity_ViewBinding(MyEnterpriseSealActivity target) {
    // When no separate root is given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEnterpriseSealActivity_ViewBinding(final MyEnterpriseSealActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEnterpriseSealActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvContent = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
