/*
 * Lets payment screens pay an order through Alipay or WeChat Pay and receive one kind of outcome.
 * Each pay method stores the order code in a shared query parameter. Alipay runs on a worker
 * thread and posts its result map back through the handler, while the WeChat result arrives as an
 * EventBus message. A cancellation goes to onPayResult directly; other outcomes start a server
 * status query, whose answer reaches onPayResult only when its order code matches the stored one.
 * initListener must run before paying, since it builds the query parameter, the handler and the
 * EventBus registration.
 */
package com.meltavan.isme.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.mealentity.AlipayResultEntity;
import com.meltavan.hbhx.couple.entity.mealentity.PayEntity;
import com.meltavan.hbhx.couple.entity.mealentity.PayResultEntity;
import com.meltavan.hbhx.couple.entity.mealparam.QueryPayStatuParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.enumeration.PayState;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public abstract class BasePayActivity extends BaseActivity {
    /**
     * Message.what tag for handler messages that carry an Alipay result map; the callback ignores
     * all other messages.
     */
    private final int payMessageType = 1;
    private Context context = this;
    /**
     * Filled with the current user's phone number and identity type in initListener, then given an
     * order code by each pay method; every status query reuses it.
     */
    private QueryPayStatuParam queryParam;

    @Override
    public void initListener() {
        EventBusManager.register(this);
        queryParam = new QueryPayStatuParam();
        // Requires a logged-in user, since getCurrentUser() is dereferenced directly here.
        queryParam.userName = UserManager.getInstance().getCurrentUser().getPhoneNumber();
        queryParam.isEnterprise = UserManager.getInstance().getCurrentUser().getIdentityType();
        // Replaces the inherited handler. Returning false from the callback lets the handler's own
        // handleMessage still run.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == payMessageType) {
                    try {
                        // Any exception from casting msg.obj or building the entity is caught and
                        // shown as a toast instead.
                        AlipayResultEntity alipayResultEntity = new AlipayResultEntity((Map<String, String>) msg.obj);
                        dispatchAlipayResult(BasePayActivity.this, alipayResultEntity);
                    } catch (Exception e) {
                        ToastUtil.show(getActivityContext(BasePayActivity.this), "支付宝返回结果格式异常");
                    }
                }
                return false;
            }
        });
        // Runs only after the query parameter and handler exist, so subclasses may start a payment
        // from it.
        onPayReady();
    }

    //静态方法
    public static void dispatchAlipayResult(BasePayActivity payActivity, AlipayResultEntity alipayResultEntity) {
        payActivity.handleAlipayResult(alipayResultEntity);
    }

    //将context的get方法定义成一个静态方法，供内部回调类调用
    public static Context getActivityContext(BasePayActivity payActivity) {
        return payActivity.context;
    }

    //将queryParam的get方法定义成一个静态方法，供内部回调类调用
    public static QueryPayStatuParam getQueryParam(BasePayActivity payActivity) {
        return payActivity.queryParam;
    }

    private void handleAlipayResult(AlipayResultEntity alipayResultEntity) {
        if (alipayResultEntity == null) {
            ToastUtil.show(context, "支付结果转换异常");
            return;
        }
        // Example: resultStatus "6001" reports CANCEL with no network call. Any other status shows
        // loading and asks the server, so the client-side result is never taken as final.
        if ("6001".equals(alipayResultEntity.resultStatus)) {//用户取消支付
            PayResultEntity payResultEntity = new PayResultEntity();
            payResultEntity.tradeStatus = PayState.CANCEL.getValue();
            onPayResult(payResultEntity);
        } else {
            showLoading();
            ApiManage.getInstance().queryPayStatus(queryParam, payResultListener);
        }
    }

    /**
     * Shared by both payment routes. The loading dialog is hidden on every outcome, and a reply
     * for another order code is dropped so it cannot be reported for the current order.
     */
    private RxResultListener<PayResultEntity> payResultListener = new RxResultListener<PayResultEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(getActivityContext(BasePayActivity.this), msg);
        }

        @Override
        public void onSuccess(String code, String msg, PayResultEntity entity) {
            hideLoading();
            if (entity == null) {
                return;
            }
            if (!getQueryParam(BasePayActivity.this).orderCode.equals(entity.orderCode)) {
                return;
            }
            onPayResult(entity);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(getActivityContext(BasePayActivity.this), e.getMessage());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        payResultListener.cancel();
    }

    @Subscribe //按事件类型自动调用对应的方法
    public void onWechatPayResult(EventMessage eventMessage) {
        // Only EVENT_WECHAT_PAY_RESULT messages are handled, and their data is cast to int. -2
        // reports cancellation locally, -1 only shows a toast without calling onPayResult, and any
        // other value starts the same status query used for Alipay.
        if (eventMessage.getCode() == EventCode.EVENT_WECHAT_PAY_RESULT) {
            int wechatPayResult = (int) eventMessage.getData();
            if (wechatPayResult == -2) {
                //支付取消
                PayResultEntity payResultEntity = new PayResultEntity();
                payResultEntity.tradeStatus = PayState.CANCEL.getValue();
                onPayResult(payResultEntity);
            } else if (wechatPayResult == -1) {
                ToastUtil.show(context, "参数错误");
            } else {
                //支付成功或支付异常
                //查询支付结果
                showLoading();
                ApiManage.getInstance().queryPayStatus(queryParam, payResultListener);
            }
        }
    }

    /**
     * The order code is stored first so the later status reply can be matched. payV2 runs on a new
     * thread, and its result map returns to the main thread as a payMessageType message. Loading
     * is hidden as soon as the thread starts, not when payment ends.
     */
    public void payWithAlipay(PayEntity payEntity) {
        queryParam.orderCode = payEntity.orderCode;
        Logger.logDebug("smc", payEntity.orderInfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BasePayActivity.this);
                Map<String, String> result = alipay.payV2(payEntity.orderInfo, true);
                Logger.logDebug("smc", result.toString());
                Message msg = new Message();
                msg.what = payMessageType;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        hideLoading();
    }

    /**
     * Builds a PayReq from the server-supplied fields and sends it through an API registered under
     * the order's appid. The outcome is handled later in onWechatPayResult.
     */
    public void payWithWechat(PayEntity payEntity) {
        queryParam.orderCode = payEntity.orderCode;
        Logger.logDebug("smc", payEntity.toString());
        IWXAPI api = WXAPIFactory.createWXAPI(context, payEntity.appid);
        api.registerApp(payEntity.appid);
        PayReq request = new PayReq();
        request.appId = payEntity.appid;
        request.partnerId = payEntity.partnerid;
        request.prepayId = payEntity.prepayid;
        request.packageValue = payEntity.packageValue;
        request.nonceStr = payEntity.noncestr;
        request.timeStamp = payEntity.timestamp;
        request.sign = payEntity.sign;
        api.sendReq(request);
        hideLoading();
    }

    public abstract void onPayReady();

    /**
     * Receives either a locally built entity with only tradeStatus set to CANCEL, or the server's
     * entity for the current order.
     */
    public abstract void onPayResult(PayResultEntity payResultEntity);
}
