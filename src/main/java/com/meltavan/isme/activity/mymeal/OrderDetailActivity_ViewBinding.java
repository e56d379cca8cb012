/*
 * Wires OrderDetailActivity's annotated fields to views found by id and sends taps on the back and
 * buy-again views to onViewClicked. The constructor resolves every field and listener at once, and
 * unbind undoes all of it once, after which the activity holds no view references.
 */
package com.meltavan.isme.activity.mymeal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.meltavan.isme.widget.view.MealInfoView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind detects this and throws.
   */
  private OrderDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener later.
   */
  private View backView;

  private View buyAgainView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches the activity's whole window, so the content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mealInfoView = Utils.findRequiredViewAsType(source, R.id.meal_info_view, "field 'mealInfoView'", MealInfoView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvTradeId = Utils.findRequiredViewAsType(source, R.id.tv_trade_id, "field 'tvTradeId'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvMealName = Utils.findRequiredViewAsType(source, R.id.tv_meal_name, "field 'tvMealName'", TextView.class);
    target.tvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'tvTradeTime'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvInvoceState = Utils.findRequiredViewAsType(source, R.id.tv_invoce_state, "field 'tvInvoceState'", TextView.class);
    target.ivPayWay = Utils.findRequiredViewAsType(source, R.id.iv_pay_way, "field 'ivPayWay'", ImageView.class);
    target.tvBuyerName = Utils.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'tvBuyerName'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops quick repeated taps, so a double tap does not, for example,
    // open the copy-order screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_again, "method 'onViewClicked'");
    buyAgainView = view;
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
    OrderDetailActivity target = this.target;
    // Only the first unbind is allowed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the object counts as unbound even while cleanup
    // is still running.
    this.target = null;

    target.tvTitle = null;
    target.mealInfoView = null;
    target.tvOrderId = null;
    target.tvTradeId = null;
    target.tvCreateTime = null;
    target.tvMealName = null;
    target.tvTradeTime = null;
    target.tvEndDate = null;
    target.tvInvoceState = null;
    target.ivPayWay = null;
    target.tvBuyerName = null;
    target.tvBuyNum = null;
    target.tvTotalMoney = null;

    // Removing the listeners drops the anonymous classes' reference to the activity held by the
    // views.
    backView.setOnClickListener(null);
    backView = null;
    buyAgainView.setOnClickListener(null);
    buyAgainView = null;
  }
}
