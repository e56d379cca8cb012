/*
 * Lets a user reset the login password with a phone number, an SMS code and a new password entered
 * twice. Clicks arrive through onClick: the send button runs requestSmsCode, which checks the
 * phone and asks the API for a code, and submit runs submitResetPassword, which checks every field
 * before sending the reset. The sendEnabled flag, the countdown value and countdownTask together
 * relabel the send button once per second; a successful code request starts this and
 * resetSendCodeButton stops it. A successful reset shows a dialog that closes the page, while a
 * failure only shows a message.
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
import com.meltavan.hbhx.couple.util.EncryptUtil;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.RegUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.yinglan.keyboard.HideUtil;

import java.util.HashMap;

/**
 * 忘记登录密码页面
 */
@Route(path = "/itsme/ForgetLoginPwdActivity")
public class ForgetLoginPwdActivity extends BaseActivity {

    /**
     * Number of seconds the send button counts down after a code is sent; the label runs from this
     * value down to 1 before it reverts.
     */
    public static final int COUNTDOWN_SECONDS = 60;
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
    @BindView(R.id.et_new_password)
    public EditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    public EditText etConfirmPassword;
    private Context context = this;
    /**
     * False from the moment a code is requested until the countdown ends or a failure resets it;
     * while it is false, send clicks do nothing.
     */
    private boolean sendEnabled = true;
    /**
     * Remaining seconds shown on the send button; set to COUNTDOWN_SECONDS on success and lowered
     * by one on each tick.
     */
    private int countdown;
    private String phone;
    private String authCode;
    private String encryptedNewPassword;
    private String encryptedConfirmPassword;
    /**
     * One countdown tick: lowers the count and redraws, and the redraw posts the next tick itself,
     * so the chain keeps running until sendEnabled turns true.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            updateSendCodeButton();
        }
    };
    /**
     * Handles the code request: success starts the countdown, while failure or error reverts the
     * button so the user can try again.
     */
    private RxResultListener<Object> sendCodeListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            resetSendCodeButton();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object value) {
            countdown = COUNTDOWN_SECONDS;
            updateSendCodeButton();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            resetSendCodeButton();
            ToastUtil.show(context, e.getMessage());
        }
    };
    private RxResultListener<Object> resetPasswordListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            // A failed reset also restores the send button so a fresh code can be requested. Any
            // pending tick is removed, so a running countdown ends at once.
            resetSendCodeButton();
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object value) {
            hideLoading();
            showResetSuccessDialog();
        }

        @Override
        public void onError(Throwable e) {
            resetSendCodeButton();
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.forget_pwd));
        // The selected look marks the send button as available; updateSendCodeButton keeps it in
        // step with sendEnabled.
        tvSendCode.setSelected(true);
    }

    @Override
    public void initRegister() {

    }

    @OnClick({R.id.iv_back, R.id.tv_send_code, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_send_code:
                requestSmsCode();
                break;
            case R.id.tv_submit:
                submitResetPassword();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetPasswordListener.cancel();
        sendCodeListener.cancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_login_pwd;
    }

    /**
     * 更新发送验证码按钮状态
     */
    private void updateSendCodeButton() {
        tvSendCode.setSelected(sendEnabled);
        if (sendEnabled) {
            tvSendCode.setText(getString(R.string.get_sms));
        } else {
            // Trace: after success the count is 60, so the label reads 重新发送(60S), then 59, 58 and
            // so on one second apart. When the label shows 1, sendEnabled flips to true but one
            // more tick is still posted; that tick lowers the count to 0, finds sendEnabled true,
            // restores the default text and posts nothing further.
            tvSendCode.setText("重新发送(" + countdown + "S)");
            if (countdown == 1) {
                sendEnabled = true;
            }
            handler.postDelayed(countdownTask, 1000);
        }
    }

    /**
     * 重置发送验证码按钮
     */
    private void resetSendCodeButton() {
        // Restores the idle state: no pending tick, selected look, default text and sending allowed.
        handler.removeCallbacks(countdownTask);
        tvSendCode.setSelected(true);
        tvSendCode.setText(getString(R.string.get_sms));
        sendEnabled = true;
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        // The phone is read again on every click, not kept from an earlier request.
        phone = etPhone.getText().toString().trim();
        if (!PhoneUtil.isValidPhoneNumber(phone)) {
            ToastUtil.show(context, getString(R.string.please_input_phone_number));
            return;
        }
        // A click while a request is pending or the countdown is running is ignored without a
        // message.
        if (sendEnabled) {
            tvSendCode.setText("正在获取...");
            sendEnabled = false;
            // Drops any queued tick so an older countdown chain cannot run next to the new one.
            handler.removeCallbacks(countdownTask);
            ApiManage.getInstance().getCheckCode(phone, "reset-login-pass", sendCodeListener);
        }
    }

    /**
     * 提交重置密码
     */
    private void submitResetPassword() {
        phone = etPhone.getText().toString().trim();
        authCode = etAuthCode.getText().toString().trim();
        // Both passwords are encoded before any check runs, so this happens even when a later
        // check stops the submit.
        encryptedNewPassword = EncryptUtil.sha256Base64(StringUtils.getTrimmedText(etNewPassword));
        encryptedConfirmPassword = EncryptUtil.sha256Base64(StringUtils.getTrimmedText(etConfirmPassword));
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
        // The format check uses the plain trimmed text, not the encoded value.
        if (!RegUtil.isValidPassword(StringUtils.getTrimmedText(etNewPassword))) {
            ItsmeToast.showWarning(context, "密码格式错误");
            return;
        }
        // Equality is tested on the two encoded strings, not on the plain inputs.
        if (!encryptedNewPassword.equals(encryptedConfirmPassword)) {
            ItsmeToast.showWarning(context, "两次输入密码不一致，请重新输入");
            return;
        }
        // Only the encoded new password is sent, under the key password, together with the phone
        // and the code.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone_number", phone);
        map.put("verifycode", authCode);
        map.put("password", encryptedNewPassword);
        // Each branch of resetPasswordListener hides the loading view again.
        showLoading();
        ApiManage.getInstance().resetPassword(map, resetPasswordListener);
    }

    /**
     * 显示重置成功弹窗
     */
    private void showResetSuccessDialog() {
        CommonSureDialog commonSureDialog = new CommonSureDialog(context).setTitle(getString(R.string.reset_success)).setSureText(getString(R.string.confirm));
        // The dialog cannot be cancelled, so its confirm button, which finishes the page, is the
        // way out of it.
        commonSureDialog.setCancelable(false);
        commonSureDialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                finish();
            }
        });
        commonSureDialog.show();
    }
}
