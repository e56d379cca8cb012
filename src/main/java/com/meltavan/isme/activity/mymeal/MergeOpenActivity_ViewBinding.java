/*
 * Binds MergeOpenActivity's annotated views and wires four click targets to its onViewClicked:
 * back, tv_more, tv_merge and the select-all icon. Each click target is stored so that unbind can
 * remove its listener. The one-argument constructor looks views up in the activity's window decor
 * view, and a required view that is missing from the layout makes binding fail at once.
 */
package com.meltavan.isme.activity.mymeal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MergeOpenActivity_ViewBinding implements Unbinder {
  private MergeOpenActivity target;

  /**
   * Click targets kept for unbind; iv_back and tv_merge are not activity fields, so these are the
   * only references to them.
   */
  private View viewTvMore;

  private View viewIvAllSelect;

  private View viewTvMerge;

  private View viewIvBack;

  @UiThread
  public MergeOpenActivity_ViewBinding(MergeOpenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MergeOpenActivity_ViewBinding(final MergeOpenActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Views that are both fields and click targets are found once, then cast to their field type.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_all_select, "field 'ivAllSelect' and method 'onViewClicked'");
    target.ivAllSelect = Utils.castView(view, R.id.iv_all_select, "field 'ivAllSelect'", ImageView.class);
    viewIvAllSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // iv_back and tv_merge are click-only: they are found and wired, but not assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_merge, "method 'onViewClicked'");
    viewTvMerge = view;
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
    MergeOpenActivity target = this.target;
    // Unbinding twice throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.rvContent = null;
    target.srlContent = null;
    target.ivAllSelect = null;
    target.tvTotalMoney = null;
    target.rlBottom = null;

    // Each stored view drops its listener, which releases the callback's reference to the
    // activity.
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewIvAllSelect.setOnClickListener(null);
    viewIvAllSelect = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvMerge.setOnClickListener(null);
    viewTvMerge = null;
  }
}
