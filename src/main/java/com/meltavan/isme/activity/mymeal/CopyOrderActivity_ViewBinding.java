/*
 * Binds CopyOrderActivity's title, meal info, payment icon, quantity, confirm, invoice toggle and
 * invoice views from its layout. It sends taps on the back view, both payment icons, confirm and
 * the invoice toggle to onViewClicked. Each clickable view is kept in its own field so unbind can
 * detach its listener, and unbind then clears the target's view fields. Construction must happen
 * on the UI thread after the layout is set, and unbind works only once.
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
import com.meltavan.isme.widget.view.OrderNumView;

public class CopyOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CopyOrderActivity target;

  private View viewIvAlipay;

  private View viewIvWechat;

  private View viewTvSure;

  private View viewIvInvoiceSetting;

  private View viewIvBack;

  @UiThread
  public CopyOrderActivity_ViewBinding(CopyOrderActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CopyOrderActivity_ViewBinding(final CopyOrderActivity target, View source) {
    this.target = target;

    View view;
    // Display-only views are looked up and cast in one step; a missing id or a wrong type throws,
    // with the field name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mealInfoView = Utils.findRequiredViewAsType(source, R.id.meal_info_view, "field 'mealInfoView'", MealInfoView.class);
    // A view that is both a field and a click target is found once, cast for the field, and then
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay' and method 'onViewClicked'");
    target.ivAlipay = Utils.castView(view, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    viewIvAlipay = view;
    // All five listeners route to the same onViewClicked, which switches on the view id. The
    // debouncing base drops a repeat tap delivered before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onViewClicked'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    viewIvWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderNumView = Utils.findRequiredViewAsType(source, R.id.order_num_view, "field 'orderNumView'", OrderNumView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invoice_setting, "field 'ivInvoiceSetting' and method 'onViewClicked'");
    target.ivInvoiceSetting = Utils.castView(view, R.id.iv_invoice_setting, "field 'ivInvoiceSetting'", ImageView.class);
    viewIvInvoiceSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.invoiceInfoView = Utils.findRequiredViewAsType(source, R.id.invoice_info_view, "field 'invoiceInfoView'", InvoiceInfoView.class);
    // iv_back has no field in the activity, only a click binding, so it is stored only in
    // viewIvBack.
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
    CopyOrderActivity target = this.target;
    // A second call fails here with a clear message because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mealInfoView = null;
    target.ivAlipay = null;
    target.ivWechat = null;
    target.orderNumView = null;
    target.tvSure = null;
    target.ivInvoiceSetting = null;
    target.invoiceInfoView = null;

    // Removing each listener drops the anonymous listener along with its reference to the
    // activity.
    viewIvAlipay.setOnClickListener(null);
    viewIvAlipay = null;
    viewIvWechat.setOnClickListener(null);
    viewIvWechat = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewIvInvoiceSetting.setOnClickListener(null);
    viewIvInvoiceSetting = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
