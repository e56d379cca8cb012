/*
 * Attaches an AdviceDetailActivity to its layout. The constructor finds each required view by id
 * and stores it in the activity's matching field. It also gives the back button a click listener
 * that calls onViewClicked. unbind, allowed once, clears those fields and removes the listener.
 */
package com.meltavan.isme.activity.advice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AdviceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind clears it and uses the null to reject a second call.
   */
  private AdviceDetailActivity target;

  private View viewIvBack;

  /**
   * Searches the window's decor view, so the activity's content must be set before this runs. A
   * missing id or a wrong view class throws at once.
   */
  @UiThread
  public AdviceDetailActivity_ViewBinding(AdviceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceDetailActivity_ViewBinding(final AdviceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_advice_time, "field 'tvActiveTime'", TextView.class);
    target.tvAdviceCompany = Utils.findRequiredViewAsType(source, R.id.tv_advice_company, "field 'tvAdviceCompany'", TextView.class);
    target.tvAdviceType = Utils.findRequiredViewAsType(source, R.id.tv_advice_type, "field 'tvAdviceType'", TextView.class);
    target.tvAdviceContent = Utils.findRequiredViewAsType(source, R.id.tv_advice_content, "field 'tvAdviceContent'", TextView.class);
    target.llAdvicePic = Utils.findRequiredViewAsType(source, R.id.ll_advice_pic, "field 'llAdvicePic'", LinearLayout.class);
    target.ivAdvice1 = Utils.findRequiredViewAsType(source, R.id.iv_advice_1, "field 'ivAdvice1'", ImageView.class);
    target.ivAdvice2 = Utils.findRequiredViewAsType(source, R.id.iv_advice_2, "field 'ivAdvice2'", ImageView.class);
    target.ivAdvice3 = Utils.findRequiredViewAsType(source, R.id.iv_advice_3, "field 'ivAdvice3'", ImageView.class);
    // The id rl_deal fills the RecyclerView field rvDeal, so the layout must declare that id as a
    // RecyclerView.
    target.rvDeal = Utils.findRequiredViewAsType(source, R.id.rl_deal, "field 'rvDeal'", RecyclerView.class);
    // The back button is found only for its listener and has no activity field. viewIvBack keeps
    // the reference that unbind needs.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener ignores a repeat click that arrives before the main thread
    // re-enables clicks.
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
    AdviceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvActiveTime = null;
    target.tvAdviceCompany = null;
    target.tvAdviceType = null;
    target.tvAdviceContent = null;
    target.llAdvicePic = null;
    target.ivAdvice1 = null;
    target.ivAdvice2 = null;
    target.ivAdvice3 = null;
    target.rvDeal = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
