/*
 * Butter Knife binding for DinerAddActivity. The constructor looks up each annotated view under
 * the given root and stores it in the activity's fields. It sends clicks on back, submit and the
 * meal-type row to the activity's onClick through debouncing listeners, which ignore rapid repeat
 * taps. The one-argument constructor uses the window's decor view as root. unbind clears the
 * fields and detaches the three listeners; calling it a second time throws IllegalStateException.
 */
package com.meltavan.isme.activity.diner;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DinerAddActivity_ViewBinding implements Unbinder {
  private DinerAddActivity target;

  /**
   * These three views are kept only so unbind can remove the click listeners set on them.
   */
  private View backView;

  private View submitView;

  private View mealTypeView;

  @UiThread
  public DinerAddActivity_ViewBinding(DinerAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DinerAddActivity_ViewBinding(final DinerAddActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView throws if the layout lacks the id. The message names both the field and the
    // click method that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvTime'", TextView.class);
    target.tvDinerType = Utils.findRequiredViewAsType(source, R.id.tv_diner_type, "field 'tvDinerType'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.etCost = Utils.findRequiredViewAsType(source, R.id.et_cost, "field 'etCost'", EditText.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The meal-type row has no field in the activity; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.ll_diner_type, "method 'onClick'");
    mealTypeView = view;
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
    DinerAddActivity target = this.target;
    // A null target marks an already released binding, which stops a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvCompany = null;
    target.tvCompanyName = null;
    target.tvTime = null;
    target.tvDinerType = null;
    target.tvCost = null;
    target.etCost = null;
    target.rgPay = null;
    target.btSubmit = null;

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    mealTypeView.setOnClickListener(null);
    mealTypeView = null;
  }
}
