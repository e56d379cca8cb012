/*
 * Runs the password-free sign-in screen, in which a user who has ticked the agreement box taps
 * iv_check_finger and is signed in through three chained requests. Control passes from
 * requestRandomCode to randomListener, which has PersonSignUtils sign the server's random value
 * for the current phone number. The signature goes to noPwdLogin; loginListener stores the
 * returned token as the access_token header and asks for user info, and userInfoListener saves the
 * user and opens the next screen. The listeners share the user and loginSuccess fields, so each
 * step reads what the previous step wrote. The other buttons lead to SMS or password login on
 * LoginActivity, to registration or to an agreement page.
 */
package com.meltavan.isme.activity.common;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.SharedPreferencesUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckAppUpdateEntity;
import com.meltavan.hbhx.couple.apientity.LoginSuccessEntity;
import com.meltavan.hbhx.couple.apientity.QueryUserInfoEntity;
import com.meltavan.hbhx.couple.apientity.RandomEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.UpdateManager;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.push.PushManager;
import com.meltavan.isme.widget.util.PersonSignUtils;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description: 免密登录页面
 */
@Route(path = "/itsme/LoginNoPwdActivity")
public class LoginNoPwdActivity extends BaseActivity {

    @BindView(R.id.tv_no_pwd_agreement)
    public TextView tvNoPwdAgreement;
    @BindView(R.id.iv_read)
    public ImageView ivRead;
    @BindView(R.id.tv_version)
    public TextView tvVersion;

    /**
     * Set to the activity itself when the object is constructed; the anonymous listeners below use
     * it for toasts and helper calls.
     */
    private Context context = this;

    /**
     * Starts as the stored current user loaded in initData, whose phone number drives the random
     * and login requests; userInfoListener replaces it with the user returned by the server.
     */
    private User user;
    /**
     * Written by loginListener and read by userInfoListener for the tokens and registerstatus, so
     * user info is only meaningful after a login success.
     */
    private LoginSuccessEntity loginSuccess;


    @Override
    public void initData() {
        // requestRandomCode later reads user.phoneNumber, so this flow expects UserManager to
        // already hold a user with a phone number.
        user = UserManager.getInstance().getCurrentUser();
        checkAppUpdate();
    }


    @Override
    public void initListener() {
        // The version shown is the literal passed into the current_version format string.
        tvVersion.setText(getString(R.string.current_version, "3.3.04"));
        setupAgreementSpans();
    }


    @OnClick(value = {R.id.iv_read, R.id.iv_check_finger, R.id.tv_sms_login, R.id.tv_pwd_login, R.id.tv_register,
            R.id.tv_login_help})
    public void onClick(View v) {
        // Dispatches on the clicked view's id. iv_read only flips its selected state, and that
        // state is the consent flag that requestRandomCode checks.
        switch (v.getId()) {
            case R.id.iv_read:
                ivRead.setSelected(!ivRead.isSelected());
                break;
            case R.id.iv_check_finger:
                requestRandomCode();
                break;
            case R.id.tv_sms_login:
                openSmsLogin();
                break;
            case R.id.tv_pwd_login:
                openPwdLogin();
                break;
            case R.id.tv_register:
                ARouter.getInstance().build("/itsme/RegisterActivity").navigation();
                break;
            case R.id.tv_login_help:
                openAgreement(getString(R.string.login_help), ConstUtil.LOGIN_HELP_URL);
                break;
        }
    }


    /**
     * The three agreement spans share one look, the color_d0af7d colour with no underline, and
     * each opens its own agreement page through openAgreement.
     */
    private ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            openAgreement(getString(R.string.service_agreement), ConstUtil.USE_PROTOCOL_URL);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_d0af7d));
            ds.setUnderlineText(false);
        }
    };
    private ClickableSpan privacyAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            openAgreement(getString(R.string.secret_agreement), ConstUtil.PRIVACY_PROTOCOL_URL);
        }
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_d0af7d));
            ds.setUnderlineText(false);
        }
    };
    private ClickableSpan certAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            openAgreement(getString(R.string.cert_agreement), ConstUtil.LCE_PROTOCOL_URL);
        }
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_d0af7d));
            ds.setUnderlineText(false);
        }
    };


    /**
     * The 1 argument and loadingDialog are passed to PersonSignUtils unchanged. If signing fails,
     * the user goes to password login with no toast. If the server request fails, the message is
     * shown, and only the 1007 code also falls back to password login.
     */
    private RxResultListener<RandomEntity> randomListener = new RxResultListener<RandomEntity>() {
        @Override
        public void onSuccess(String code, String message, RandomEntity data) {
            PersonSignUtils.startCallbackSign(context, user.phoneNumber, data.random, 1,
                    loadingDialog, new CertUtils.CerCallbackListener() {
                        @Override
                        public void onFinish(String signData) {
                            // Loading is shown for the login request and stays visible through the
                            // user-info request; only userInfoListener or a failure callback hides
                            // it.
                            showLoading();
                            ApiManage.getInstance().noPwdLogin(user.phoneNumber, signData, loginListener);
                        }
                        @Override
                        public void onError(String error) {
                            openPwdLogin();
                        }
                    });
        }
        @Override
        public void onFail(String code, String message) {
            hideLoading();
            ItsmeToast.showWarning(context, message);
            if("1007".equals(code)) {
                openPwdLogin();
            }
        }
        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };
    private RxResultListener<LoginSuccessEntity> loginListener = new RxResultListener<LoginSuccessEntity>() {
        @Override
        public void onSuccess(String code, String message, LoginSuccessEntity data) {
            loginSuccess = data;
            // The token goes into the shared HTTP headers before queryUserInfo is sent, so the
            // user-info request runs with the newly issued token.
            HttpConfigManager.getInstance().putHeader("access_token", loginSuccess.token);
            ApiManage.getInstance().queryUserInfo(userInfoListener);
        }
        @Override
        public void onFail(String code, String message) {
            hideLoading();
            ItsmeToast.showWarning(context, message);
            if("1007".equals(code)) {
                openPwdLogin();
            }
        }
        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };
    private RxResultListener<QueryUserInfoEntity> userInfoListener = new RxResultListener<QueryUserInfoEntity>() {
        @Override
        public void onSuccess(String code, String message, QueryUserInfoEntity data) {
            hideLoading();
            User user = data.user;
            // A response without a user stops here with a warning and leaves the screen open.
            if (user == null) {
                ItsmeToast.showWarning(context, "用户信息为空");
                hideLoading();
                return;
            }
            LoginNoPwdActivity.this.user = user;
            // lastLoginDate is copied from the stored user only when both phone numbers match.
            // Signing in again with the same number keeps the earlier date; a different number
            // starts without one.
            User persUser =  UserManager.getInstance().getCurrentUser();
            if (persUser != null && !StringUtils.isBlank(persUser.phoneNumber)
                    && persUser.phoneNumber.equals(data.user.phoneNumber)) {
                user.lastLoginDate = persUser.lastLoginDate;
            }
            // The tokens come from the login response, not from user info. The user is then
            // persisted and the phone number saved under pref_user_phone; push binding and the
            // cert path refresh follow, all before navigating.
            user.identityType = "1";
            user.token = loginSuccess.token;
            user.refreshToken = loginSuccess.refresh_token;
            SharedPreferencesUtil.getInstance().putString("pref_user_phone", user.phoneNumber);
            UserManager.getInstance().saveUser(user);
            PushManager.getInstance().bindUser(context, user);
            UserManager.getInstance().refreshCertPath(context);
            // A registerstatus of 1 opens SetLoginPwdActivity with type 1, and any other value
            // opens MainActivity; the screen finishes in both cases.
            if (1 == loginSuccess.registerstatus) {
                ARouter.getInstance().build("/itsme/SetLoginPwdActivity").withInt("type", 1).navigation();
            }
            else {
                ARouter.getInstance().build("/itsme/MainActivity").navigation();
            }
            finish();
        }
        @Override
        public void onFail(String code, String message) {
            hideLoading();
            ItsmeToast.showWarning(context, message);
        }
        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };


    private void checkAppUpdate() {
        UpdateManager.getInstance().checkUpdate(context, new UpdateManager.OnVersionCheckListener() {
            @Override
            public void onUpdateAvailable(CheckAppUpdateEntity updateInfo) {
                // The update screen opens whenever updatestyle is "2", and otherwise only if
                // shouldPromptUpdate accepts the distribution version. The no-update and error
                // callbacks do nothing.
                if ("2".equals(updateInfo.updatestyle)
                        || UpdateManager.getInstance().shouldPromptUpdate(updateInfo.distributionversion)) {
                    UpdateManager.getInstance().openUpdateActivity(updateInfo);
                }
            }
            @Override
            public void onNoUpdate() {
            }
            @Override
            public void onError(String message) {
            }
        });
    }

    private void setupAgreementSpans() {
        SpannableString ss = new SpannableString(getString(R.string.no_pwd_login_agreement));
        // The offsets are fixed character positions in no_pwd_login_agreement (7–13, 14–20 and
        // 21–29, end exclusive), so any change to that text needs new offsets. A text shorter than
        // 29 characters makes setSpan throw IndexOutOfBoundsException.
        ss.setSpan(userAgreementSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacyAgreementSpan, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(certAgreementSpan, 21, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the spans receive taps; the transparent highlight colour
        // hides the default background shown on a tapped link.
        tvNoPwdAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvNoPwdAgreement.setText(ss);
        tvNoPwdAgreement.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    private void requestRandomCode() {
        // Without consent, shown by the selected state of ivRead, no request is sent.
        if (!ivRead.isSelected()) {
            ItsmeToast.showWarning(context, "请阅读并同意协议");
            return;
        }
        showLoading(false);
        ApiManage.getInstance().getRandom(user.phoneNumber, randomListener);
    }

    /**
     * Opens LoginActivity and posts a sticky event naming the tab to select, so a subscriber that
     * registers after the post can still receive it; this screen then finishes. openSmsLogin does
     * the same for the SMS tab.
     */
    private void openPwdLogin() {
        ARouter.getInstance().build("/itsme/LoginActivity").navigation();
        EventBusManager.postSticky(new EventMessage<>(EventCode.EVENT_SELECT_PWD_LOGIN));
        finish();
    }

    private void openSmsLogin() {
        ARouter.getInstance().build("/itsme/LoginActivity").navigation();
        EventBusManager.postSticky(new EventMessage<>(EventCode.EVENT_SELECT_SMS_LOGIN));
        finish();
    }

    /**
     * The page title and the address are passed as the "title" and "url" extras.
     */
    private void openAgreement(String title, String url) {
        ARouter.getInstance().build("/itsme/ItsmeAgreementActivity").withString("url", url).withString("title", title).navigation();
    }


    /************************* override************************/

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_no_pwd;
    }

    @Override
    public void initRegister() {
    }

    @Override
    public void onDestroy() {
        // Cancels the three request listeners and the update check started in initData.
        super.onDestroy();
        randomListener.cancel();
        loginListener.cancel();
        userInfoListener.cancel();
        UpdateManager.getInstance().cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home move the whole task to the background instead of finishing this screen;
        // returning true marks the key as handled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                moveTaskToBack(true);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
