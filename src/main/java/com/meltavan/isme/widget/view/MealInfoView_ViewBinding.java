/*
 * Binds MealInfoView's five text views to their layout ids and sends debounced taps on the
 * select-meal label to onViewClicked. unbind nulls the fields and removes that listener, and it
 * may run only once.
 */
package com.meltavan.isme.widget.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class MealInfoView_ViewBinding implements Unbinder {
  private MealInfoView target;

  private View selectMealView;

  @UiThread
  public MealInfoView_ViewBinding(MealInfoView target) {
    this(target, target);
  }

  @UiThread
  public MealInfoView_ViewBinding(final MealInfoView target, View source) {
    this.target = target;

    View view;
    target.tvMealName = Utils.findRequiredViewAsType(source, R.id.tv_meal_name, "field 'tvMealName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUseableTime = Utils.findRequiredViewAsType(source, R.id.tv_useable_time, "field 'tvUseableTime'", TextView.class);
    // tv_select_meal is both a field and a click target, so it is found once untyped and then cast
    // for the field; the message names both uses if the lookup fails.
    view = Utils.findRequiredView(source, R.id.tv_select_meal, "field 'tvSelectMeal' and method 'onViewClicked'");
    target.tvSelectMeal = Utils.castView(view, R.id.tv_select_meal, "field 'tvSelectMeal'", TextView.class);
    // Kept apart from the target's field so unbind can still remove the listener after that field
    // is set to null.
    selectMealView = view;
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
    MealInfoView target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMealName = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvUseableTime = null;
    target.tvSelectMeal = null;

    selectMealView.setOnClickListener(null);
    selectMealView = null;
  }
}
