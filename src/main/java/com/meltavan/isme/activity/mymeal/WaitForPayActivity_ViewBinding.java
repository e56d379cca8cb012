/*
 * Binds WaitForPayActivity's annotated view fields to views in its layout and sends clicks on five
 * views to onViewClicked. Each click listener is a DebouncingOnClickListener, and the clickable
 * views are kept in fields so unbind can detach them. Every lookup is required, so construction
 * must happen after the activity's content view is set. unbind clears the activity's fields and
 * listeners and may run only once.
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
import com.meltavan.isme.widget.view.InvoiceInfoView;
import com.meltavan.isme.widget.view.MealInfoView;

public class WaitForPayActivity_ViewBinding implements Unbinder {
  private WaitForPayActivity target;

  private View alipayView;

  private View wechatView;

  private View sureView;

  private View invoiceSettingView;

  private View backView;

  @UiThread
  public WaitForPayActivity_ViewBinding(WaitForPayActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's hierarchy can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitForPayActivity_ViewBinding(final WaitForPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mealInfoView = Utils.findRequiredViewAsType(source, R.id.meal_info_view, "field 'mealInfoView'", MealInfoView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    // Clickable views are fetched untyped first, so the same view can be cast into the field and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay' and method 'onViewClicked'");
    target.ivAlipay = Utils.castView(view, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    alipayView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap on pay yields one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onViewClicked'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBuyerName = Utils.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'tvBuyerName'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invoice_setting, "field 'ivInvoiceSetting' and method 'onViewClicked'");
    target.ivInvoiceSetting = Utils.castView(view, R.id.iv_invoice_setting, "field 'ivInvoiceSetting'", ImageView.class);
    invoiceSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.invoiceInfoView = Utils.findRequiredViewAsType(source, R.id.invoice_info_view, "field 'invoiceInfoView'", InvoiceInfoView.class);
    // The back button has no field in the activity; it is stored here only so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    WaitForPayActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mealInfoView = null;
    target.tvOrderId = null;
    target.tvCreateTime = null;
    target.ivAlipay = null;
    target.ivWechat = null;
    target.tvBuyerName = null;
    target.tvBuyNum = null;
    target.tvTotalMoney = null;
    target.tvSure = null;
    target.ivInvoiceSetting = null;
    target.invoiceInfoView = null;

    // Detaching the listeners stops the anonymous handlers from reaching the activity through the
    // captured target.
    alipayView.setOnClickListener(null);
    alipayView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    invoiceSettingView.setOnClickListener(null);
    invoiceSettingView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
