/*
 * Runs sign-up by phone number: the user requests an SMS code, enters it with a password typed
 * twice, ticks the agreement box and submits. sendVerifyCode asks the server for a code.
 * sendCodeListener then starts a one-second countdown loop through countdownRunnable and
 * updateCountdown, and canSendCode tells whether another request is allowed. submitRegistration
 * validates the fields and sends the phone, the code and a SHA-256/Base64 hash of the password. On
 * success registerListener shows a dialog that posts a register-success event carrying the phone
 * and closes the screen. Agreement links open a routed page with a title and a URL.
 */
package com.meltavan.isme.activity.common;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.EncryptUtil;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.RegUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

import java.util.HashMap;

/**
 * 功能：注册<br>
 *
 */
@Route(path = "/itsme/RegisterActivity")
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_auth_code)
    public EditText etAuthCode;
    @BindView(R.id.et_new_password)
    public EditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    public EditText etConfirmPassword;
    @BindView(R.id.tv_send_code)
    public TextView tvSendCode;
    @BindView(R.id.tv_read)
    public TextView tvRead;
    @BindView(R.id.tv_service_agreement)
    public TextView tvServiceAgreement;
    @BindView(R.id.tv_secret_agreement)
    public TextView tvSecretAgreement;
    @BindView(R.id.tv_cert_agreement)
    public TextView tvCertAgreement;
    @BindView(R.id.btn_submit)
    public TextView btnSubmit;

    private Context context = this;

    //是否可以发送验证码，默认是true
    private boolean canSendCode = true;

    /**
     * Values read by the last submit; password and confirmPassword hold hashes, not plain text.
     */
    private String authCode;
    private String password;
    private String confirmPassword;//确认密码

    //手机号
    private String phone;


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initRegister() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The base title bar setup runs first, then keyboard handling is enabled on the immersion
        // bar before init applies it.
        immersionBar.keyboardEnable(true).init();
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.register_now));
        // Selected marks the send view as available; updateCountdown copies canSendCode into this
        // state on each tick.
        tvSendCode.setSelected(true);
    }

    private RxResultListener<Object> registerListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            // A failed registration also re-enables the code button. If a countdown is still
            // running, its next tick sees canSendCode true, shows the default text and posts no
            // further tick.
            resetSendCodeButton();
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            resetSendCodeButton();
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }

        @Override
        public void onSuccess(String code, String msg, Object result) {
            hideLoading();
            showRegisterSuccessDialog();
        }
    };

    /**
     * 显示注册成功提示框
     */
    private void showRegisterSuccessDialog() {
        CommonSureDialog dialog = new CommonSureDialog(context)
                .setTitle(getString(R.string.register_success))
                .setSureText(getString(R.string.confirm));
        dialog.setCancelable(false);
        dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                // The event carries the phone field as last read from the form, and then the
                // screen closes.
                EventBusManager.post(new EventMessage<>(EventCode.EVENT_REGISTER_SUCCESS, phone));
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 发送验证码的回调
     */
    private RxResultListener<Object> sendCodeListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            // A failed code request restores the button, so the user can try again at once.
            resetSendCodeButton();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            resetSendCodeButton();
            ToastUtil.show(context, e.getMessage());
        }

        @Override
        public void onSuccess(String code, String msg, Object result) {
            // canSendCode is still false from sendVerifyCode, so updateCountdown shows 60S and
            // starts the ticking loop.
            countdownSeconds = 60;
            updateCountdown();
            ToastUtil.show(context, msg);
        }
    };

    /**
     * 重置发送验证码按钮状态
     */
    private void resetSendCodeButton() {
        tvSendCode.setSelected(true);
        tvSendCode.setText(getString(R.string.get_sms));
        canSendCode = true;
    }

    /**
     * Seconds left on the resend timer. A successful send sets it to 60, and each tick lowers it
     * by one.
     */
    private int countdownSeconds;
    public static final int COUNTDOWN_SECONDS = 60;

    /**
     * Each run is one tick, posted one second after the previous updateCountdown.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            updateCountdown();
        }
    };

    /**
     * Redraws the send view for the current state and schedules the next tick while counting.
     * Trace from a send: 60S, 59S, down to 1S, where the flag turns true and one more tick is
     * posted. countdownSeconds then becomes 0, the flag is true, the default text shows and the
     * loop stops.
     */
    private void updateCountdown() {
        tvSendCode.setSelected(canSendCode);
        if (canSendCode) {
            tvSendCode.setText(getString(R.string.get_sms));
        } else {
            tvSendCode.setText("重新发送(" + countdownSeconds + "S)");
            // The flag turns true while 1S is still shown, so a tap in that last second can
            // already request a new code. Otherwise the tick at 0 restores the default text.
            if (countdownSeconds == 1) {
                canSendCode = true;
            }
            //启动倒计时
            handler.postDelayed(countdownRunnable, 1000);
        }
    }

    /**
     * Dispatches by view id. tv_read acts as the agreement checkbox, and its selected state is
     * what submitRegistration requires.
     */
    @OnClick({R.id.iv_back, R.id.tv_send_code, R.id.tv_read, R.id.tv_service_agreement, R.id.tv_secret_agreement, R.id.tv_cert_agreement, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_service_agreement:
                //点击服务协议
                openAgreement(getString(R.string.service_agreement), ConstUtil.USE_PROTOCOL_URL);
                break;
            case R.id.tv_secret_agreement:
                //点击隐私协议
                openAgreement(getString(R.string.secret_agreement), ConstUtil.PRIVACY_PROTOCOL_URL);
                break;
            case R.id.tv_cert_agreement:
                //点击证书协议
                openAgreement(getString(R.string.cert_agreement), ConstUtil.LCE_PROTOCOL_URL);
                break;
            case R.id.tv_send_code:
                //点击发送验证码
                sendVerifyCode();
                break;
            case R.id.tv_read:
                tvRead.setSelected(!tvRead.isSelected());
                break;
            case R.id.btn_submit:
                //点击注册按钮
                submitRegistration();
                break;
        }

    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // The number is validated on every tap, even while a countdown blocks sending, so a bad
        // number is reported first.
        phone = etPhone.getText().toString().trim();
        if (StringUtils.isBlank(phone)) {
            ItsmeToast.showWarning(context, "手机号不得为空");
            return;
        }
        if (!PhoneUtil.isValidPhoneNumber(phone)) {
            ToastUtil.show(context, "手机号格式不对");
            return;
        }
        // While canSendCode is false the tap does nothing further. Removing pending ticks matters
        // for a tap in the last second, when the flag is already true but a tick is still queued;
        // without it the old countdown would keep running next to the new one. "sign-up" is passed
        // to the server as the code's purpose.
        if (canSendCode) {
            tvSendCode.setText("正在获取...");
            canSendCode = false;
            handler.removeCallbacks(countdownRunnable);
            //获取验证码
            ApiManage.getInstance().getCheckCode(phone, "sign-up", sendCodeListener);
        }
    }

    /**
     * 服务协议、隐私协议
     */
    private void openAgreement(String title, String url) {
        // Opens the routed agreement page and passes the URL to load and the title to show as
        // string extras.
        ARouter.getInstance().build("/itsme/ItsmeAgreementActivity")
                .withString("url", url)
                .withString("title", title)
                .navigation();
    }

    /**
     * 注册提交
     */
    private void submitRegistration() {
        // All four fields are read and both passwords hashed before validation. The password
        // format is checked on the plain trimmed text, while the match check compares hashes. The
        // order is: phone present, phone format, code present, password format, passwords match,
        // agreement ticked. The first failure shows a warning and stops.
        phone = StringUtils.getTrimmedText(etPhone);
        authCode = StringUtils.getTrimmedText(etAuthCode);
        password = EncryptUtil.sha256Base64(StringUtils.getTrimmedText(etNewPassword));
        confirmPassword = EncryptUtil.sha256Base64(StringUtils.getTrimmedText(etConfirmPassword));
        if (StringUtils.isBlank(phone)) {
            ItsmeToast.showWarning(context, "手机号不得为空");
            return;
        }
        if (!PhoneUtil.isValidPhoneNumber(phone)) {
            ItsmeToast.showWarning(context, "手机号格式不对");
            return;
        }
        if (StringUtils.isBlank(authCode)) {
            ItsmeToast.showWarning(context, "验证码不得为空");
            return;
        }
        if (!RegUtil.isValidPassword(StringUtils.getTrimmedText(etNewPassword))) {
            ItsmeToast.showWarning(context, "密码格式错误");
            return;
        }
        if (!password.equals(confirmPassword)) {
            ItsmeToast.showWarning(context, "两次输入密码不一致，请重新输入");
            return;
        }
        if (!tvRead.isSelected()) {
            ItsmeToast.showWarning(context, "请阅读并同意协议");
            return;
        }
        // The trimmed phone number and code go in as entered. Only the password is hashed, and the
        // confirm copy is not sent.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone_number", phone);
        map.put("verifycode", authCode);
        map.put("password", password);
        showLoading(false);
        ///清空明文密码
        etNewPassword.setText("");
        // Phone and code are left in place, so after a failed request only the two password fields
        // need retyping.
        etConfirmPassword.setText("");

        ApiManage.getInstance().registerUser(map, registerListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both the registration listener and the code-request listener when the screen is
        // destroyed.
        registerListener.cancel();
        sendCodeListener.cancel();
    }

}
