/*
 * Confirms the purchase of a meal package: the user picks Alipay or WeChat and a quantity, may
 * open the invoice details, then creates an order and pays. ARouter injection supplies signPackage
 * and entrance; onPayReady builds orderParam from the current user with Alipay preselected, and
 * initData copies the package into the meal and quantity views. A confirm tap runs submitOrder,
 * whose checks gate createOrder; a non-null order response goes through launchPayment to the
 * BasePayActivity payment calls, and onPayResult shows the outcome before a list refresh and
 * finish. An EVENT_SWITCH_MEAL event swaps in a new package and reloads the views.
 */
package com.meltavan.isme.activity.mymeal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.SignPackageEntity;
import com.meltavan.hbhx.couple.entity.mealentity.PayEntity;
import com.meltavan.hbhx.couple.entity.mealentity.PayResultEntity;
import com.meltavan.hbhx.couple.entity.mealparam.CreateOrderParam;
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
import com.meltavan.isme.widget.view.OrderNumView;
import com.meltavan.shiwo.wxapi.ApkUtil;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.OnKeyboardListener;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/meal/CopyOrderActivity")
public class CopyOrderActivity extends BasePayActivity {

    /**
     * Compared with "1" to pick the buy-now title and button text; any other value, including
     * null, gives the confirm-order text.
     */
    @Autowired
    public String entrance;
    @Autowired
    public SignPackageEntity signPackage;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.meal_info_view)
    public MealInfoView mealInfoView;
    @BindView(R.id.iv_alipay)
    public ImageView ivAlipay;
    @BindView(R.id.iv_wechat)
    public ImageView ivWechat;
    @BindView(R.id.order_num_view)
    public OrderNumView orderNumView;
    @BindView(R.id.tv_sure)
    public TextView tvSure;

    /**
     * Created in onPayReady and filled in further by the click handlers and submitOrder, so every
     * method that reads it depends on onPayReady having run first.
     */
    private CreateOrderParam orderParam;
    @BindView(R.id.iv_invoice_setting)
    public ImageView ivInvoiceSetting;

    @BindView(R.id.invoice_info_view)
    public InvoiceInfoView invoiceInfoView;
    /**
     * Tracks whether the invoice form is shown; it starts collapsed.
     */
    private boolean invoiceExpanded = false;

    private Context context = this;


    @Override
    public void initRegister() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_copy_order;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        immersionBar.keyboardEnable(true)
                .init();
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                tvSure.setVisibility(isPopup ? View.GONE : View.VISIBLE);
                // If the quantity was cleared to 0 while typing, any keyboard change resets it to
                // 1 and recomputes the total.
                if (orderNumView.getOrderNum() == 0) {
                    orderNumView.setOrderNum("1");
                    orderNumView.updateTotal();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Does nothing until a package is known. It reads orderParam.trueName, so onPayReady must
        // have created orderParam before this runs, and each call resets the quantity to 1.
        if (signPackage != null) {
            mealInfoView.setEntity(signPackage);
            orderNumView.setOrderNum("1");
            // The unit price shown is the package's specialPrice passed through formatPrice.
            orderNumView.setPrice(StringUtils.formatPrice(signPackage.specialPrice));
            orderNumView.setTvBuyerName(orderParam.trueName);
            orderNumView.updateTotal();
        }
    }

    @Override
    public void onPayReady() {
        mealInfoView.showSelectedState();
        // For example, entrance "1" gives the title "立即购买" and the button "立即支付", while null or
        // "2" gives "确认订单" and "确认支付".
        tvTitle.setText("1".equals(entrance)?"立即购买":"确认订单");
        tvSure.setText("1".equals(entrance)?"立即支付":"确认支付");
        ivAlipay.setSelected(true);
        ivWechat.setSelected(false);
        orderParam = new CreateOrderParam();
        orderParam.userName = UserManager.getInstance().getCurrentUser().getPhoneNumber();
        orderParam.trueName = UserManager.getInstance().getCurrentUser().fullName;
        orderParam.isEnterprise = UserManager.getInstance().getCurrentUser().identityType;
        // Alipay is the default payment method, matching the icon selection set above.
        orderParam.payType = PayWayEnum.ZFB.getValue();
    }

    @Override
    public void onPayResult(PayResultEntity entity) {
        // The dialog title is the name PayState gives for the returned tradeStatus.
        CommonSureDialog dialog = new CommonSureDialog(context).setTitle(PayState.getNameByValue(entity.tradeStatus)).setSureText("确认");
        dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {

                EventBusManager.post(new EventMessage(EventCode.EVENT_REFRESH_BASE_LIST));
                finish();

            }
        });
        // The dialog cannot be cancelled, so the only way out is the confirm button, which posts
        // the refresh event and finishes.
        dialog.setCancelable(false);
        dialog.show();
    }


    @OnClick({R.id.iv_back, R.id.iv_alipay, R.id.iv_wechat, R.id.tv_sure, R.id.iv_invoice_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_alipay:
                orderParam.payType = PayWayEnum.ZFB.getValue();
                ivAlipay.setSelected(true);
                ivWechat.setSelected(false);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_invoice_setting:
                // Each tap flips the state: the first tap expands the invoice form and selects the
                // icon, and the next tap hides the form again.
                invoiceExpanded = !invoiceExpanded;
                ivInvoiceSetting.setSelected(invoiceExpanded);
                invoiceInfoView.setVisibility(invoiceExpanded ? View.VISIBLE : View.GONE);
                break;
            case R.id.iv_wechat:
                orderParam.payType = PayWayEnum.WX.getValue();
                ivAlipay.setSelected(false);
                ivWechat.setSelected(true);
                break;
            case R.id.tv_sure:
                submitOrder();
                break;
            default:
                break;
        }
    }

    private void submitOrder() {
        // The checks run in order: the chosen payment app is installed, a package is selected, and
        // the quantity and total are non-zero. The first failure shows a toast and returns without
        // sending a request.
        if (PayWayEnum.WX.getValue() == orderParam.payType) {
            // This pre-check passes a fixed id string; launchPayment checks again using the appid
            // returned in the order response.
            boolean installWeChat = ApkUtil.isWeChatInstalled(context, "YOUR_WX_APP_ID");
            if (!installWeChat) {
                ToastUtil.show(context, "检测到您未安装微信");
                return;
            }
        } else if (PayWayEnum.ZFB.getValue() == orderParam.payType) {
            boolean zfbInstalled = ApkUtil.isAlipayInstalled(context);
            if (!zfbInstalled) {
                ToastUtil.show(context, "检测到您未安装支付宝");
                return;
            }
        }
        if (signPackage == null) {
            ToastUtil.show(context, "您还未选择套餐");
            return;
        }
        orderParam.packageId = signPackage.packageId;
        orderParam.amount = orderNumView.getTotalMoney();
        orderParam.number = orderNumView.getOrderNum();
        // Either value being 0 blocks the order, even if the other one is set.
        if (orderParam.amount == 0 || orderParam.number == 0) {
            ToastUtil.show(context, "您还未选择购买数量");
            return;
        }
        //提交购买申请
        showLoading(false);
        ApiManage.getInstance().createOrder(orderParam, orderListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling orderListener after the base teardown ties the create-order callbacks to this
        // activity's lifetime.
        orderListener.cancel();
    }

    private RxResultListener<PayEntity> orderListener = new RxResultListener<PayEntity>() {

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, PayEntity entity) {
            if (entity != null) {
                // Disabling confirm once an order exists keeps a second tap from creating another
                // order.
                tvSure.setEnabled(false);
                launchPayment(entity);
            } else {
                hideLoading();
                ToastUtil.show(context, "创建订单异常");
            }
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ToastUtil.show(context, throwable.getMessage());
        }
    };

    private void launchPayment(PayEntity entity) {
        // If the payment app is missing at this point, loading is hidden and a toast is shown,
        // while the confirm button stays disabled.
        if (PayWayEnum.WX.getValue() == orderParam.payType) {
            boolean installWeChat = ApkUtil.isWeChatInstalled(context, entity.appid);
            if (installWeChat) {
                payWithWechat(entity);
            } else {
                hideLoading();
                ToastUtil.show(context, "您未安装微信");
            }
        } else if (PayWayEnum.ZFB.getValue() == orderParam.payType) {
            boolean zfbInstalled = ApkUtil.isAlipayInstalled(context);
            if (zfbInstalled) {
                payWithAlipay(entity);
            } else {
                hideLoading();
                ToastUtil.show(context, "您未安装支付宝");
            }
        }
    }

    @Subscribe
    public void onSelectMeal(EventMessage message) {
        switch (message.getCode()) {
            case EventCode.EVENT_SWITCH_MEAL:
                // The event data is cast to SignPackageEntity, and initData then redraws the views
                // with the new package and resets the quantity to 1; other event codes are
                // ignored.
                signPackage = (SignPackageEntity) message.getData();
                initData();
                break;
        }
    }
}
