/*
 * Runs the login screen, where a user signs in with a phone number and either a password or an SMS
 * code, then has their profile fetched and saved. Taps arrive in onClick, and loginMode decides
 * which form is shown and which request doLogin sends. Both login paths check the input and the
 * agreement checkbox, then chain asynchronous calls through listener fields. The password path
 * checks password status before logging in, while the SMS path logs in directly; both end in
 * smsLoginListener, which keeps the token and hands off to userInfoListener. A one-second
 * countdown on the send-code button is driven by countdownRunnable, updateSendCodeView and
 * canSendCode, and event bus subscribers let other screens fill in the phone number or pick the
 * login mode.
 */
package com.meltavan.isme.activity.common;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.SharedPreferencesUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckAppUpdateEntity;
import com.meltavan.hbhx.couple.apientity.LoginSuccessEntity;
import com.meltavan.hbhx.couple.apientity.QueryUserInfoEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CheckLoginPwdStatus;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.EncryptUtil;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.UpdateManager;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.push.PushManager;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.OnKeyboardListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Other screens open this activity by this ARouter path; immersionBar, handler and the loading
 * dialog calls are inherited from BaseActivity.
 */
@Route(path = "/itsme/LoginActivity")
public class LoginActivity extends BaseActivity {
    /**
     * Length of the resend countdown; sendCodeListener copies it into countdown once the server
     * accepts a code request.
     */
    public static final int COUNTDOWN_SECONDS = 60;
    /**
     * loginMode holds one of these two values, set only by showPasswordMode and showSmsMode.
     */
    private static final int MODE_PASSWORD = 0;
    private static final int MODE_SMS = 1;
    private Context context = this;
    private int loginMode = MODE_PASSWORD;
    private User user;
    /**
     * True while the send button may start a request; sendSmsCode sets it false, and it becomes
     * true again on a failed send or when the countdown reaches 1.
     */
    private boolean canSendCode = true;
    private int countdown;
    /**
     * Each tick lowers countdown by one and redraws; updateSendCodeView posts this runnable again,
     * so the chain keeps itself going until the button is re-enabled.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            updateSendCodeView();
        }
    };

    /**
     * Set by smsLoginListener before it asks for user info; userInfoListener reads its token,
     * refresh_token and registerstatus, so this order must hold.
     */
    private LoginSuccessEntity loginEntity;
    /**
     * The selected state of this image acts as the agreement checkbox; both login paths stop with
     * a warning while it is unselected.
     */
    @BindView(R.id.iv_read)
    public ImageView ivRead;
    @BindView(R.id.tv_pwd_agreement)
    public TextView tvPwdAgreement;
    @BindView(R.id.iv_pwd_show)
    public ImageView ivPwdShow;
    @BindView(R.id.ll_password)
    public LinearLayout llPassword;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.tv_send_code)
    public TextView tvSendCode;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.ll_sms)
    public LinearLayout llSms;
    @BindView(R.id.et_check_code)
    public EditText etCheckCode;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.tv_forget_pwd)
    public TextView tvForgetPwd;
    @BindView(R.id.tv_login_type)
    public TextView tvLoginType;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.tv_version)
    public TextView tvVersion;

    private void toggleLoginMode() {
        switch (loginMode) {
            case MODE_PASSWORD:
                showSmsMode();
                break;
            case MODE_SMS:
                showPasswordMode();
                break;
        }
    }

    /**
     * Also reached from the sticky selectLoginType event, so another screen can choose the form
     * before this one is shown.
     */
    private void showPasswordMode() {
        loginMode = MODE_PASSWORD;
        llPassword.setVisibility(View.VISIBLE);
        llSms.setVisibility(View.GONE);
        tvLogin.setText(getString(R.string.login));
        tvLoginType.setText(getString(R.string.sms_login));
        tvForgetPwd.setVisibility(View.VISIBLE);
    }

    private void showSmsMode() {
        loginMode = MODE_SMS;
        llPassword.setVisibility(View.GONE);
        llSms.setVisibility(View.VISIBLE);
        tvLogin.setText(getString(R.string.register_or_login));
        tvLoginType.setText(getString(R.string.pwd_login));
        tvForgetPwd.setVisibility(View.GONE);
    }

    private void checkAppUpdate() {
        UpdateManager.getInstance().checkUpdate(context, new UpdateManager.OnVersionCheckListener() {
            @Override
            public void onUpdateAvailable(CheckAppUpdateEntity body) {
                // An updatestyle of "2" opens the update screen whatever shouldPromptUpdate says;
                // otherwise UpdateManager decides from distributionversion.
                if ("2".equals(body.updatestyle) || UpdateManager.getInstance().shouldPromptUpdate(body.distributionversion)) {
                    UpdateManager.getInstance().openUpdateActivity(body);
                }
            }

            @Override
            public void onNoUpdate() {
                // No update available
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Used after a failed or errored send, when no countdown has started; it only restores the
     * button and flag and posts nothing to handler.
     */
    private void resetSendCodeButton() {
        tvSendCode.setSelected(true);
        tvSendCode.setText(getString(R.string.send_sms));
        canSendCode = true;
    }

    /**
     * Checks run in order: blank phone, then phone format, then the canSendCode gate, so a second
     * tap during a request or countdown does nothing.
     */
    private void sendSmsCode() {
        String phone = etPhone.getText().toString().trim();
        if (StringUtils.isBlank(phone)) {
            ItsmeToast.showWarning(context, "手机号不得为空");
            return;
        }

        if (!PhoneUtil.isValidPhoneNumber(phone)) {
            ToastUtil.show(context, "手机号格式不对");
            return;
        }

        if (canSendCode) {
            tvSendCode.setText("正在获取...");
            canSendCode = false;
            // When the countdown hits 1, canSendCode turns true while one tick is still pending;
            // removing it here keeps that old tick from running beside the new countdown.
            handler.removeCallbacks(countdownRunnable);
            ApiManage.getInstance().getCheckCode(phone, "user_login", sendCodeListener);
        }
    }

    private void openWebAgreement(String title, String url) {
        ARouter.getInstance().build("/itsme/ItsmeAgreementActivity")
                .withString("url", url)
                .withString("title", title)
                .navigation();
    }

    /**
     * The three agreement links share one look, a fixed color with no underline, and each opens
     * its page through openWebAgreement.
     */
    private ClickableSpan serviceAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View v) {
            openWebAgreement(getString(R.string.service_agreement), ConstUtil.USE_PROTOCOL_URL);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_d0af7d));
            ds.setUnderlineText(false);
        }
    };

    private ClickableSpan secretAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            openWebAgreement(getString(R.string.secret_agreement), ConstUtil.PRIVACY_PROTOCOL_URL);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_d0af7d));
            ds.setUnderlineText(false);
        }
    };

    private ClickableSpan certAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            openWebAgreement(getString(R.string.cert_agreement), ConstUtil.LCE_PROTOCOL_URL);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_d0af7d));
            ds.setUnderlineText(false);
        }
    };

    private void setupAgreementSpans() {
        String content = getString(R.string.pwd_login_agreement);
        SpannableString spannableString = new SpannableString(content);
        // The offsets are fixed character positions in pwd_login_agreement, so they must change
        // whenever that text changes; an end past the text length makes setSpan throw
        // IndexOutOfBoundsException.
        spannableString.setSpan(serviceAgreementSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(secretAgreementSpan, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(certAgreementSpan, 21, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // ClickableSpan gets taps only through LinkMovementMethod; the transparent highlight hides
        // the default pressed-link background.
        tvPwdAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvPwdAgreement.setText(spannableString);
        tvPwdAgreement.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void initData() {
        // The cached user is replaced by userInfoListener after a successful login.
        user = UserManager.getInstance().getCurrentUser();
        checkAppUpdate();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // keyboardEnable lets immersionBar adjust the layout for the soft keyboard and report its
        // changes to the listener below.
        immersionBar.keyboardEnable(true)
                .init();
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                // The bottom area is hidden while the keyboard is open and shown again when it
                // closes.
                llBottom.setVisibility(isPopup ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initRegister() {
        // Event bus registration is undone in onDestroy; until then both @Subscribe methods
        // receive events.
        ARouter.getInstance().inject(context);
        EventBusManager.register(context);
    }

    @Override
    public void initListener() {
        tvVersion.setText(getString(R.string.current_version,
                "3.3.04"));
        // Fills in the phone number saved by the last successful login, or leaves the field empty
        // when none was stored.
        String phone = SharedPreferencesUtil.getInstance().getString(
                "pref_user_phone", "");
        etPhone.setText(phone);
        // Starts with the password masked and the send-code button in its selected, ready-to-send
        // look.
        ivPwdShow.setSelected(false);
        tvSendCode.setSelected(true);
        setupAgreementSpans();
    }

    @OnClick({R.id.tv_register, R.id.iv_pwd_show, R.id.tv_login, R.id.tv_forget_pwd, R.id.tv_login_type, R.id.iv_read, R.id.tv_login_help, R.id.tv_no_pwd_login, R.id.tv_send_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_help:
                openWebAgreement(getString(R.string.login_help), ConstUtil.LOGIN_HELP_URL);
                break;
            case R.id.tv_login_type:
                toggleLoginMode();
                break;
            case R.id.tv_login:
                doLogin();
                break;
            case R.id.tv_no_pwd_login:
                noPwdLogin();
                break;
            case R.id.iv_pwd_show:
                togglePwdVisibility();
                break;
            case R.id.iv_read:
                // Each tap flips the agreement checkbox; loginWithPassword and loginWithSms read
                // this state.
                ivRead.setSelected(!ivRead.isSelected());
                break;
            case R.id.tv_register:
                openRegister();
                break;
            case R.id.tv_forget_pwd:
                openForgetPwd();
                break;
            case R.id.tv_send_code:
                sendSmsCode();
                break;
        }
    }

    private void doLogin() {
        switch (loginMode) {
            case MODE_PASSWORD:
                loginWithPassword();
                break;
            case MODE_SMS:
                loginWithSms();
                break;
        }
    }

    /**
     * On success it goes to the password-free login screen; either outcome hides the loading
     * dialog first.
     */
    private void noPwdLogin() {
        showLoading(false);
        UserManager.getInstance().loginNoPwd(new UserManager.NoPwdLoginListener() {
            @Override
            public void onSuccess() {
                hideLoading();
                ARouter.getInstance().build("/itsme/LoginNoPwdActivity").navigation();
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ItsmeToast.showWarning(context, error);
            }
        });
    }

    /**
     * Checks phone blank, phone format, password blank and agreement in that order, and shows a
     * warning for the first one that fails.
     */
    private void loginWithPassword() {
        String phone = StringUtils.getTrimmedText(etPhone);
        if (StringUtils.isBlank(phone)) {
            ItsmeToast.showWarning(context, "手机号不得为空");
            return;
        }

        if (!PhoneUtil.isValidPhoneNumber(phone)) {
            ItsmeToast.showWarning(context, "手机号格式不对");
            return;
        }

        if (StringUtils.isEditTextBlank(etPassword)) {
            ItsmeToast.showWarning(context, "密码不得为空");
            return;
        }

        if (!ivRead.isSelected()) {
            ItsmeToast.showWarning(context, "请阅读并同意协议");
            return;
        }

        showLoading();
        // The loading dialog stays up through the status check, login and user-info requests, and
        // is hidden by whichever callback ends the chain.
        ApiManage.getInstance().checkPwdSetStatus(phone, checkPwdListener);
    }

    private void openRegister() {
        ARouter.getInstance().build("/itsme/RegisterActivity").navigation();
    }

    private void openForgetPwd() {
        ARouter.getInstance().build("/itsme/ForgetLoginPwdActivity").navigation();
    }

    /**
     * Any success of the status check goes on to log in without looking at the returned body; only
     * a fail or an error stops the chain.
     */
    private RxResultListener<CheckLoginPwdStatus> checkPwdListener = new RxResultListener<CheckLoginPwdStatus>() {
        @Override
        public void onFail(String errorCode, String errorMsg) {
            hideLoading();
            ItsmeToast.showWarning(context, errorMsg);
        }

        @Override
        public void onSuccess(String code, String msg, CheckLoginPwdStatus body) {
            String phone = StringUtils.getTrimmedText(etPhone);
            // The trimmed password is sent as a Base64 SHA-256 digest, so the plain text never
            // goes into the login request.
            String password = EncryptUtil.sha256Base64(StringUtils.getTrimmedText(etPassword));
            ApiManage.getInstance().login(phone, password, smsLoginListener);
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };
    /**
     * Shared by both login paths: loginWithSms sends verifyCodeLogin and checkPwdListener sends
     * login, both to this listener.
     */
    private RxResultListener<LoginSuccessEntity> smsLoginListener = new RxResultListener<LoginSuccessEntity>() {
        @Override
        public void onFail(String s, String s1) {
            hideLoading();
            ItsmeToast.showWarning(context, s1);
            // Error code "1003" also empties the password field, on top of the warning toast.
            if ("1003".equals(s)) {
                etPassword.setEnabled(false);
                etPassword.setText("");
                etPassword.setEnabled(true);
            }
        }

        @Override
        public void onSuccess(String s, String s1, LoginSuccessEntity loginEntity) {
            LoginActivity.this.loginEntity = loginEntity;
            // The token goes into the shared HTTP configuration as the access_token header before
            // queryUserInfo is sent; loading stays up until userInfoListener finishes.
            HttpConfigManager.getInstance().putHeader("access_token", loginEntity.token);
            ApiManage.getInstance().queryUserInfo(userInfoListener);
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };
    private RxResultListener<QueryUserInfoEntity> userInfoListener = new RxResultListener<QueryUserInfoEntity>() {
        @Override
        public void onFail(String s, String s1) {
            hideLoading();
            ItsmeToast.showWarning(context, s1);
        }

        @Override
        public void onSuccess(String s, String s1, QueryUserInfoEntity queryUserInfoEntity) {
            hideLoading();
            User newUser = queryUserInfoEntity.user;
            // A success with no user stops here, after the loading dialog is hidden, and nothing
            // is saved.
            if (newUser == null) {
                ItsmeToast.showWarning(context, "用户信息为空");
                return;
            }

            user = newUser;
            User currentUser = UserManager.getInstance().getCurrentUser();
            // lastLoginDate is carried over only when the saved user has the same non-blank phone;
            // e.g. a saved user with the same number keeps its old date, while a different number
            // keeps whatever the server returned.
            if (currentUser != null && !StringUtils.isBlank(currentUser.phoneNumber) && currentUser.phoneNumber.equals(queryUserInfoEntity.user.phoneNumber)) {
                user.lastLoginDate = currentUser.lastLoginDate;
            }
            user.identityType = "1";
            // Tokens come from loginEntity, which smsLoginListener set just before this request.
            user.token = loginEntity.token;
            user.refreshToken = loginEntity.refresh_token;
            // Saving the phone here is what initListener reads to fill in the field next time.
            SharedPreferencesUtil.getInstance().putString("pref_user_phone", user.phoneNumber);
            UserManager.getInstance().saveUser(user);
            PushManager.getInstance().bindUser(context, user);
            UserManager.getInstance().refreshCertPath(context);
            // A registerstatus of 1 goes to the set-password screen with type 1; any other value
            // goes to the main screen. Either way this activity finishes.
            if (1 == loginEntity.registerstatus) {
                ARouter.getInstance().build("/itsme/SetLoginPwdActivity").withInt("type", 1).navigation();
            } else {
                ARouter.getInstance().build("/itsme/MainActivity").navigation();
            }
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    /**
     * Example: countdown 60 shows 60S and posts a tick; ticks count down, and at 1 the text shows
     * 1S and the flag turns true. The next tick brings countdown to 0, the true branch restores
     * the send text, and nothing more is posted.
     */
    private void updateSendCodeView() {
        tvSendCode.setSelected(canSendCode);
        if (canSendCode) {
            tvSendCode.setText(getString(R.string.send_sms));
        } else {
            tvSendCode.setText("重新发送(" + countdown + "S)");
            if (countdown == 1) {
                canSendCode = true;
            }
            handler.postDelayed(countdownRunnable, 1000);
        }
    }

    /**
     * The icon's selected state means the password is shown; each tap swaps it and the matching
     * transformation method.
     */
    private void togglePwdVisibility() {
        if (ivPwdShow.isSelected()) {
            ivPwdShow.setSelected(false);
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ivPwdShow.setSelected(true);
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the display mode changes.
        Spannable etable = etPassword.getText();
        if (etable != null) {
            Selection.setSelection(etable, etable.length());
        }
    }

    /**
     * Reads both fields first, then checks phone blank, phone format, code blank and agreement in
     * that order.
     */
    private void loginWithSms() {
        String phone = StringUtils.getTrimmedText(etPhone);
        String code = StringUtils.getTrimmedText(etCheckCode);
        if (StringUtils.isBlank(phone)) {
            ItsmeToast.showWarning(context, "手机号不得为空");
            return;
        }

        if (!PhoneUtil.isValidPhoneNumber(phone)) {
            ItsmeToast.showWarning(context, "手机号格式不对");
            return;
        }

        if (StringUtils.isBlank(code)) {
            ItsmeToast.showWarning(context, "短信验证码不得为空");
            return;
        }

        if (!ivRead.isSelected()) {
            ItsmeToast.showWarning(context, "请阅读并同意协议");
            return;
        }

        showLoading();
        ApiManage.getInstance().verifyCodeLogin(phone, code, smsLoginListener);
    }

    /**
     * Receives the result of getCheckCode from sendSmsCode; canSendCode is false while it is
     * pending.
     */
    private RxResultListener<Object> sendCodeListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String errorCode, String errorMsg) {
            resetSendCodeButton();
            ToastUtil.show(context, errorMsg);
        }

        @Override
        public void onSuccess(String code, String msg, Object body) {
            // Starting the countdown here, and not at the tap, means the button counts only after
            // the server has accepted the request.
            countdown = COUNTDOWN_SECONDS;
            updateSendCodeView();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            resetSendCodeButton();
            ToastUtil.show(context, throwable.getMessage());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each request listener is cancelled together with the activity, since their callbacks
        // touch this activity's views and fields.
        checkPwdListener.cancel();
        smsLoginListener.cancel();
        userInfoListener.cancel();
        sendCodeListener.cancel();
        EventBusManager.unregister(context);
        UpdateManager.getInstance().cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home send the whole task to the background instead of finishing this screen, so
        // back never leaves it for an earlier screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The logout event is posted again every time this screen resumes, not only the first
        // time.
        EventBusManager.post(new EventMessage<>(EventCode.EVENT_LOGOUT_SUCCESS));
    }

    @Subscribe
    public void registerSuccess(EventMessage<String> message) {
        // A register-success event fills the phone field with the number that came with the event;
        // other codes are ignored.
        if (message.getCode() == EventCode.EVENT_REGISTER_SUCCESS) {
            String phone = message.getData();
            etPhone.setText(phone);
        }
    }

    /**
     * Being sticky, this also gets the last login-type event posted before registration, and runs
     * on the main thread because it changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void selectLoginType(EventMessage<Object> message) {
        switch (message.getCode()) {
            case EventCode.EVENT_SELECT_PWD_LOGIN:
                showPasswordMode();
                break;
            case EventCode.EVENT_SELECT_SMS_LOGIN:
                showSmsMode();
                break;
        }
    }
}
