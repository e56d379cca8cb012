/*
 * Shows a pending meal-package order and lets the user repay it by Alipay or WeChat. onPayReady
 * builds payParam with Alipay preselected. initData requests the order detail, and orderListener
 * stores the reply so showOrderDetails can fill the views and copy the order's code and pay type
 * into payParam. The pay icons switch payParam.payType, and the confirm button checks that the
 * chosen app is installed and calls rePay. payListener hands the returned pay data to
 * payWithWechat or payWithAlipay, and onPayResult shows the outcome in a dialog that closes the
 * screen. payParam is null until onPayReady runs, so showOrderDetails and the pay taps rely on
 * that call having happened first.
 */
package com.meltavan.isme.activity.mymeal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.mealentity.OrderEntity;
import com.meltavan.hbhx.couple.entity.mealentity.PayEntity;
import com.meltavan.hbhx.couple.entity.mealentity.PayResultEntity;
import com.meltavan.hbhx.couple.entity.mealparam.OrderDetailParam;
import com.meltavan.hbhx.couple.entity.mealparam.RePayParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BasePayActivity;
import com.meltavan.isme.enumeration.PayState;
import com.meltavan.isme.enumeration.PayWayEnum;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.view.InvoiceInfoView;
import com.meltavan.isme.widget.view.MealInfoView;
import com.meltavan.shiwo.wxapi.ApkUtil;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/meal/WaitForPayActivity")
public class WaitForPayActivity extends BasePayActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.meal_info_view)
    public MealInfoView mealInfoView;
    @BindView(R.id.tv_order_id)
    public TextView tvOrderId;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.iv_alipay)
    public ImageView ivAlipay;
    @BindView(R.id.iv_wechat)
    public ImageView ivWechat;
    @BindView(R.id.tv_buyer_name)
    public TextView tvBuyerName;
    @BindView(R.id.tv_buy_num)
    public TextView tvBuyNum;
    @BindView(R.id.tv_total_money)
    public TextView tvTotalMoney;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.iv_invoice_setting)
    public ImageView ivInvoiceSetting;
    @BindView(R.id.invoice_info_view)
    public InvoiceInfoView invoiceInfoView;

    /**
     * Filled from the orderCode intent extra when initRegister runs the ARouter injector; initData
     * sends it to the order-detail API.
     */
    @Autowired
    public String orderCode;

    /**
     * Request body for rePay: created in onPayReady, then updated by the order detail and by the
     * payment-method taps.
     */
    private RePayParam payParam;
    /**
     * Order from the last successful detail response; it stays null if the API returned no value.
     */
    private OrderEntity order;
    /**
     * Whether the invoice panel is shown; each tap on the invoice settings icon flips it.
     */
    private boolean invoiceExpanded = false;
    private Context context = this;

    @Override
    public void initData() {
        // Every orderListener callback hides this loading indicator again.
        showLoading();
        OrderDetailParam param = new OrderDetailParam();
        param.isEnterprise = "1";
        param.userName = UserManager.getInstance().getCurrentUser().phoneNumber;
        param.orderCode = orderCode;
        ApiManage.getInstance().getOrderDetail(param, orderListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wait_for_pay;
    }

    @Override
    public void initRegister() {
        // Runs the generated injector, which sets orderCode from the intent extras.
        ARouter.getInstance().inject(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_alipay, R.id.iv_wechat, R.id.tv_sure, R.id.iv_invoice_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_alipay:
                // Only records the choice and the icon state; nothing is sent until the confirm
                // button is tapped.
                payParam.payType = PayWayEnum.ZFB.getValue();
                ivAlipay.setSelected(true);
                ivWechat.setSelected(false);
                break;
            case R.id.iv_wechat:
                payParam.payType = PayWayEnum.WX.getValue();
                ivAlipay.setSelected(false);
                ivWechat.setSelected(true);
                break;
            case R.id.tv_sure:
                submitPayment();
                break;
            case R.id.iv_invoice_setting:
                // Starting from false, the first tap shows the panel and selects the icon, and a
                // second tap hides it again.
                invoiceExpanded = !invoiceExpanded;
                ivInvoiceSetting.setSelected(invoiceExpanded);
                invoiceInfoView.setVisibility(invoiceExpanded ? View.VISIBLE : View.GONE);
                break;
            default:
        }
    }

    private void showOrderDetails() {
        // A missing order or package info is treated as an API failure: the screen shows a toast
        // and closes rather than show partial data.
        if (order == null || order.packageInfo == null) {
            ToastUtil.show(context, "订单详情接口异常");
            finish();
            return;
        }
        mealInfoView.setEntity(order.packageInfo);
        tvOrderId.setText(order.orderCode);
        tvCreateTime.setText(order.createTime);
        tvBuyerName.setText(order.trueName);
        tvBuyNum.setText(order.number);
        tvTotalMoney.setText("¥ " + order.amount);

        // Puts the server's order code into the repay request, so rePay uses it rather than the
        // intent value.
        payParam.orderCode = order.orderCode;
        // A saved pay type on the order overrides the Alipay default from onPayReady; a value
        // matching neither enum leaves the current choice.
        if (PayWayEnum.ZFB.getValue() == order.payType) {
            ivAlipay.setSelected(true);
            ivWechat.setSelected(false);
            payParam.payType = PayWayEnum.ZFB.getValue();
        } else if (PayWayEnum.WX.getValue() == order.payType) {
            ivAlipay.setSelected(false);
            ivWechat.setSelected(true);
            payParam.payType = PayWayEnum.WX.getValue();
        }
    }

    private void submitPayment() {
        // This early check passes a fixed app id string; launchPayApp checks again with the app id
        // the server returns.
        if (payParam.payType == PayWayEnum.WX.getValue()) {
            if (!ApkUtil.isWeChatInstalled(context, "YOUR_WECHAT_APP_ID")) {
                ToastUtil.show(context, "检测到您未安装微信");
                return;
            }
        } else if (payParam.payType == PayWayEnum.ZFB.getValue()) {
            if (!ApkUtil.isAlipayInstalled(context)) {
                ToastUtil.show(context, "检测到您未安装支付宝");
                return;
            }
        }
        // Loading stays shown until payListener reports a failure, or launchPayApp finds the
        // payment app missing.
        showLoading(false);
        ApiManage.getInstance().rePay(payParam, payListener);
    }

    @Override
    public void onPayReady() {
        tvTitle.setText("立即支付");
        ivAlipay.setSelected(true);
        ivWechat.setSelected(false);
        payParam = new RePayParam();
        payParam.payType = PayWayEnum.ZFB.getValue();
    }

    @Override
    public void onPayResult(PayResultEntity entity) {
        CommonSureDialog dialog = new CommonSureDialog(context)
                .setTitle(PayState.getNameByValue(entity.tradeStatus))
                .setSureText("确认");
        dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_BASE_LIST));
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Picks the payment path from payParam.payType; if the app is missing, loading is hidden and a
     * toast shown, while tvSure stays disabled from payListener.
     */
    private void launchPayApp(PayEntity payEntity) {
        if (PayWayEnum.WX.getValue() == payParam.payType) {
            if (ApkUtil.isWeChatInstalled(context, payEntity.appid)) {
                payWithWechat(payEntity);
            } else {
                hideLoading();
                ToastUtil.show(context, "您未安装微信");
            }
        } else if (PayWayEnum.ZFB.getValue() == payParam.payType) {
            if (ApkUtil.isAlipayInstalled(context)) {
                payWithAlipay(payEntity);
            } else {
                hideLoading();
                ToastUtil.show(context, "您未安装支付宝");
            }
        }
    }

    /**
     * Every callback hides loading; only onSuccess goes on to render, so a failure or error leaves
     * the screen without order data.
     */
    private RxResultListener<OrderEntity> orderListener = new RxResultListener<OrderEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, OrderEntity value) {
            hideLoading();
            order = value;
            showOrderDetails();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };

    private RxResultListener<PayEntity> payListener = new RxResultListener<PayEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, PayEntity value) {
            // A null body is reported as a bad order; with data, the confirm button is disabled
            // before launching so a second repay request cannot be sent.
            if (value != null) {
                tvSure.setEnabled(false);
                launchPayApp(value);
            } else {
                hideLoading();
                ToastUtil.show(context, "订单异常");
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };
}
