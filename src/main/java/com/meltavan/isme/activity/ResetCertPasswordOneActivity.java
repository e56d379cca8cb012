/*
 * Runs the first step of resetting the certificate password. It pre-fills the current user's phone
 * number, asks the server for an SMS code with the purpose "reset-cert-pass", and sends the
 * entered code back to be checked. A successful send starts a 60-second countdown on the send
 * button: countdownRunnable posts itself again through the inherited handler until canSendCode
 * turns true. When the code passes the check, the identity-verification screen opens with
 * sureNameType 2. This screen stays in the back stack and closes itself when the reset-success
 * event arrives, which ResetCertPasswordThreeActivity posts after the new password is saved.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ResetCertOneEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * 重置证书密码第一步：核验验证码
 */
@Route(path = "/itsme/ResetCertPasswordOneActivity")
public class ResetCertPasswordOneActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_auth_code)
    public EditText etAuthCode;
    @BindView(R.id.tv_send_code)
    public TextView tvSendCode;
    @BindView(R.id.btn_next)
    public TextView btnNext;
    private Context context = this;
    private String phone;

    private User user;

    /**
     * Guards requestSmsCode. It turns false when a request is sent and turns true again on the
     * last countdown second or when the request fails, so repeated taps in between send nothing.
     */
    private boolean canSendCode = true;
    public static final int countdownSeconds = 60;
    /**
     * Seconds left on the resend label. It is set to countdownSeconds only after a successful send
     * and drops by one on each tick.
     */
    private int countdown;
    /**
     * One countdown tick: the value is decremented before the redraw, and refreshSendCodeButton
     * decides whether another tick is scheduled.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            refreshSendCodeButton();
        }
    };

    private RxResultListener<Object> sendCodeListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            // On failure the button is unlocked at once with no countdown, so the user can retry
            // immediately.
            resetSendCodeButton();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object data) {
            // canSendCode is still false from requestSmsCode, so the refresh below shows the
            // remaining seconds and schedules the first tick.
            countdown = countdownSeconds;
            refreshSendCodeButton();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            resetSendCodeButton();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };
    private RxResultListener<ResetCertOneEntity> checkCodeListener = new RxResultListener<ResetCertOneEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, ResetCertOneEntity data) {
            hideLoading();
            // A false checkresult means the server answered but rejected the code, and the user
            // stays on this screen.
            if (data.checkresult) {
                HideUtil.hideSoftKeyboard(ResetCertPasswordOneActivity.this);
                // This activity is not finished here. It remains underneath and closes later
                // through the reset-success event.
                ARouter.getInstance().build("/itsme/PersonSureNameInfoActivity")
                        .withInt("sureNameType", 2).navigation();//核验身份信息
            } else {
                ItsmeToast.showWarning(context, "验证码错误");
            }
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        etPhone.setText(user.phoneNumber);
    }

    @Override
    public void initRegister() {
        EventBusManager.register(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.reset_certificate_pwd));
        tvSendCode.setSelected(true);
    }

    /**
     * Receives EVENT_RESET_CERT_PASSWORD_SUCCESS from the last step and closes this screen so it
     * does not stay behind a completed reset.
     */
    @Subscribe
    public void evenBusMessage(EventMessage<Object> eventMessage) {
        switch (eventMessage.getCode()) {
            case EventCode.EVENT_RESET_CERT_PASSWORD_SUCCESS:
                finish();
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_send_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //关闭隐藏软键盘
                HideUtil.hideSoftKeyboard(ResetCertPasswordOneActivity.this);
                finish();
                break;
            case R.id.tv_send_code:
                requestSmsCode();
                break;
            case R.id.btn_next:
                submitCertCode();
                break;
        }
    }

    /**
     * 申请验证码
     */
    private void requestSmsCode() {
        // The phone check runs before the lock is taken, so an invalid number neither sends a
        // request nor locks the button.
        phone = etPhone.getText().toString().trim();
        if (!PhoneUtil.isValidPhoneNumber(phone)) {
            ItsmeToast.showWarning(context, getString(R.string.please_input_phone_number));
            return;
        }
        if (canSendCode) {
            // Drops any tick still queued from an earlier countdown, for example the one posted
            // while the label shows 1S, so two tick chains never run at once.
            handler.removeCallbacks(countdownRunnable);
            tvSendCode.setText("正在获取...");
            canSendCode = false;
            ApiManage.getInstance().getCheckCode(phone, "reset-cert-pass", sendCodeListener);
        }
    }

    private void submitCertCode() {
        // The phone field is read again into a local here. The phone field written by
        // requestSmsCode is not used.
        String phone = StringUtils.getTrimmedText(etPhone);
        String authCode = StringUtils.getTrimmedText(etAuthCode);
        if (!PhoneUtil.isValidPhoneNumber(phone)) {
            ItsmeToast.showWarning(context, getString(R.string.please_input_phone_number));
            return;
        }
        if (StringUtils.isBlank(authCode)) {
            ItsmeToast.showWarning(context, getString(R.string.please_input_check_code));
            return;
        }
        showLoading();
        ApiManage.getInstance().checkPhoneVerifyCode(phone, authCode, checkCodeListener);
    }

    /**
     * Trace from 60: the label counts down from 60S to 1S, one tick per second. At 1, canSendCode
     * turns true but one more tick is still posted. That tick brings countdown to 0, and since
     * canSendCode is now true, it restores the get-SMS text and posts nothing further.
     */
    private void refreshSendCodeButton() {
        tvSendCode.setSelected(canSendCode);
        if (canSendCode) {
            tvSendCode.setText(getString(R.string.get_sms));
        } else {
            tvSendCode.setText("重新发送(" + countdown + "S)");
            if (countdown == 1) {
                canSendCode = true;
            }
            handler.postDelayed(countdownRunnable, 1000);
        }
    }

    /**
     * Called on send failure or error. It re-enables the button without touching countdown, which
     * only affects the label while canSendCode is false.
     */
    private void resetSendCodeButton() {
        tvSendCode.setSelected(true);
        tvSendCode.setText(getString(R.string.get_sms));
        canSendCode = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to the destroyed activity.
        EventBusManager.unregister(this);
        sendCodeListener.cancel();
        checkCodeListener.cancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_cert_password_one;
    }

}
