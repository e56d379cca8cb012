/*
 * Binds MealUseRecordActivity's annotated view fields and routes the back and tv_more clicks to
 * its onViewClicked, then releases them in unbind. The views are looked up in the source view,
 * which for the one-argument constructor is the activity's window decor view.
 */
package com.meltavan.isme.activity.mymeal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MealUseRecordActivity_ViewBinding implements Unbinder {
  private MealUseRecordActivity target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View viewTvMore;

  private View viewIvBack;

  @UiThread
  public MealUseRecordActivity_ViewBinding(MealUseRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MealUseRecordActivity_ViewBinding(final MealUseRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_more is both a bound field and a click target, so it is found once, cast to TextView, and
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title_top_view, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // iv_back is click-only: it is wired to onViewClicked but not assigned to any activity field.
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
    MealUseRecordActivity target = this.target;
    // A second unbind call fails here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.viewPager = null;
    target.smartTabLayout = null;
    target.rlTitle = null;

    // Removing the listeners stops the views from holding the activity through the click
    // callbacks.
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
