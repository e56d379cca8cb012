/*
 * Shows the details of one meal order and lets the user buy its package again. initRegister fills
 * orderCode from the intent, and initData then sends a detail request built from that code and the
 * current user's phone number, so the injection has to happen before the request is made. The
 * shared resultListener hides the loading indicator on every outcome, and on success stores the
 * OrderEntity and writes it into the bound views. The buy-again button hands the stored order's
 * package to the copy-order screen.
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
import com.meltavan.hbhx.couple.entity.SignPackageEntity;
import com.meltavan.hbhx.couple.entity.mealentity.OrderEntity;
import com.meltavan.hbhx.couple.entity.mealparam.OrderDetailParam;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.enumeration.InvoiceState;
import com.meltavan.isme.enumeration.PayWayEnum;
import com.meltavan.isme.widget.view.MealInfoView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/meal/OrderDetailActivity")
public class OrderDetailActivity extends BaseActivity {

    /**
     * Comes from the "orderCode" extra; stays null if the intent carried no such extra.
     */
    @Autowired
    public String orderCode;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.meal_info_view)
    public MealInfoView mealInfoView;
    @BindView(R.id.tv_order_id)
    public TextView tvOrderId;
    @BindView(R.id.tv_trade_id)
    public TextView tvTradeId;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.tv_meal_name)
    public TextView tvMealName;
    @BindView(R.id.tv_trade_time)
    public TextView tvTradeTime;
    @BindView(R.id.tv_end_date)
    public TextView tvEndDate;
    @BindView(R.id.tv_invoce_state)
    public TextView tvInvoceState;
    @BindView(R.id.iv_pay_way)
    public ImageView ivPayWay;
    @BindView(R.id.tv_buyer_name)
    public TextView tvBuyerName;
    @BindView(R.id.tv_buy_num)
    public TextView tvBuyNum;
    @BindView(R.id.tv_total_money)
    public TextView tvTotalMoney;

    private Context context = this;

    /**
     * Null until a request succeeds; onViewClicked checks it to decide whether buy-again does
     * anything.
     */
    private OrderEntity orderEntity;

    /**
     * Every callback calls hideLoading first, so the indicator shown in initData is always
     * cleared; failures and errors only show a toast and leave the views untouched.
     */
    private RxResultListener<OrderEntity> resultListener = new RxResultListener<OrderEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, OrderEntity value) {
            hideLoading();
            // The value may be null; bindOrderInfo tolerates that.
            orderEntity = value;
            bindOrderInfo();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };

    /**
     * Writes the views only when both the order and its packageInfo are non-null; otherwise the
     * layout's default text stays on screen.
     */
    private void bindOrderInfo() {
        if (orderEntity != null) {
            SignPackageEntity signPackageEntity = orderEntity.packageInfo;
            if (signPackageEntity != null) {
                mealInfoView.setEntity(signPackageEntity);
                tvOrderId.setText(orderEntity.orderCode);
                tvTradeId.setText(orderEntity.outTradeNo);
                tvCreateTime.setText(orderEntity.createTime);
                tvTradeTime.setText(orderEntity.payTime);
                tvEndDate.setText(orderEntity.packageDueTime);
                // invoiceStatus and payType are codes that the two enums turn into a label and a
                // drawable resource.
                tvInvoceState.setText(InvoiceState.getNameByValue(orderEntity.invoiceStatus));
                ivPayWay.setImageResource(PayWayEnum.getImgByValue(orderEntity.payType));
                tvBuyerName.setText(orderEntity.trueName);
                tvBuyNum.setText(orderEntity.number);
                // The amount is shown after a yuan sign and a space, so an amount of 99 displays
                // as "¥ 99".
                tvTotalMoney.setText("¥ " + orderEntity.amount);
            }
        }
    }

    @Override
    public void initRegister() {
        //注册
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initData() {
        showLoading();

        OrderDetailParam param = new OrderDetailParam();
        // Always sent as "1", whatever kind of user is logged in.
        param.isEnterprise = "1";
        // The user name in the request is the logged-in user's phone number.
        param.userName = UserManager.getInstance().getCurrentUser().phoneNumber;
        param.orderCode = orderCode;
        ApiManage.getInstance().getOrderDetail(param, resultListener);
    }

    @Override
    public void initListener() {
        tvTitle.setText("订单详情");
    }

    @OnClick({R.id.iv_back, R.id.tv_buy_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_buy_again:
                // Sends the loaded order's package to the copy-order screen under
                // "signPackageEntity". Does nothing until a successful load has set orderEntity.
                if (orderEntity == null) {
                    break;
                }
                ARouter.getInstance().build("/meal/CopyOrderActivity")
                        .withSerializable("signPackageEntity", orderEntity.packageInfo)
                        .navigation();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // The layout whose ids are resolved by OrderDetailActivity_ViewBinding.
        return R.layout.activity_order_detail;
    }
}
