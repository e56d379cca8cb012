/*
 * Runs start-up for a loading screen: it asks for privacy consent once, sets up the certificate
 * manager, then checks the stored user's login and token before handing off to one of three
 * abstract hooks. The token-expiry request runs with 3000 ms HTTP timeouts and
 * CheckMapFunction.enabled switched off. Every callback of that request switches the flag back on,
 * and every path out of it restores 60000 ms timeouts. A token close to expiry is refreshed and
 * saved, a 1004 failure leads to a password-free login, and most other results go on to persist
 * the session. The static helpers that take a BaseLoadActivity let the anonymous listeners reach
 * private members.
 */
package com.meltavan.isme.base;

import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.meltavan.cloudsign.CersManager;
import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.AppActivityManager;
import com.meltavan.hbhx.basics.util.SharedPreferencesUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.api.CheckMapFunction;
import com.meltavan.hbhx.couple.apientity.RefreshTokenEntity;
import com.meltavan.hbhx.couple.apientity.TokenExpireEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.AppApplication;
import com.meltavan.isme.R;
import com.meltavan.isme.push.PushManager;
import com.meltavan.isme.widget.dialog.PrivacyInfoDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.commonsdk.UMConfigure;

public abstract class BaseLoadActivity extends BaseActivity {
    //延时跳转的时间(毫秒)
    public static final int navigateDelay = 200;
    /**
     * Kept as a field so the listeners and the privacy dialog can get this activity as a Context
     * through getActivityContext.
     */
    private Context context = this;
    /**
     * Handles the expiry lookup started in checkLoginState. Each callback first undoes the
     * CheckMapFunction switch-off made just before that request.
     */
    private RxResultListener<TokenExpireEntity> tokenExpireListener = new RxResultListener<TokenExpireEntity>() {
        @Override
        public void onFail(String code, String msg) {
            CheckMapFunction.enabled = true;
            if ("1004".equals(code)) {//token失效，尝试免密登录
                startNoPwdLogin(BaseLoadActivity.this);
            } else {
                // Any other failure code sends the user to login. The long timeouts are restored
                // here because the password-free branch restores them in its own callbacks
                // instead.
                resetHttpTimeouts(BaseLoadActivity.this);
                onLoginRequired();
            }
        }

        @Override
        public void onSuccess(String code, String msg, TokenExpireEntity entity) {
            CheckMapFunction.enabled = true;
            resetHttpTimeouts(BaseLoadActivity.this);
            // Example: a token_expire of 28800 or 1000 refreshes the token first, while 30000 goes
            // straight to proceedWithUser. Both routes end up persisting the session.
            if (28800 >= entity.token_expire) {//token剩余有效时间不超过8h,就刷新token
                startRefreshToken(BaseLoadActivity.this);
            } else {
                proceedWithUser(BaseLoadActivity.this);
            }
        }

        // A network error does not block start-up; the stored user is used with its current token.
        @Override
        public void onError(Throwable e) {
            CheckMapFunction.enabled = true;
            resetHttpTimeouts(BaseLoadActivity.this);
            proceedWithUser(BaseLoadActivity.this);
        }
    };
    /**
     * Handles the refresh started from the expiry check. On success both tokens on the held user
     * are replaced and saved before continuing. On failure or error it continues with the old
     * tokens, so start-up never stops at this step.
     */
    private RxResultListener<RefreshTokenEntity> refreshTokenListener = new RxResultListener<RefreshTokenEntity>() {
        @Override
        public void onFail(String code, String msg) {
            proceedWithUser(BaseLoadActivity.this);
        }

        @Override
        public void onSuccess(String code, String msg, RefreshTokenEntity entity) {
            getUser(BaseLoadActivity.this).token = entity.new_token;
            getUser(BaseLoadActivity.this).refreshToken = entity.refresh_token;
            UserManager.getInstance().saveUser(getUser(BaseLoadActivity.this));
            proceedWithUser(BaseLoadActivity.this);
        }

        @Override
        public void onError(Throwable e) {
            proceedWithUser(BaseLoadActivity.this);
        }
    };

    //将user的get方法定义成一个静态方法，供内部回调类调用
    public static User getUser(BaseLoadActivity baseLoadActivity) {
        return baseLoadActivity.user;
    }

    /**
     * Set by checkLoginState from UserManager and null before that, which persistUserSession
     * checks for.
     */
    private User user;

    /**
     * Sends the stored refresh token; the reply goes to refreshTokenListener.
     */
    private void refreshToken() {
        ApiManage.getInstance().refreshToken(user.refreshToken, refreshTokenListener);
    }

    public static void startRefreshToken(BaseLoadActivity baseLoadActivity) {
        baseLoadActivity.refreshToken();
    }

    //恢复较长的网络超时时间，供内部回调类调用
    public static void resetHttpTimeouts(BaseLoadActivity baseLoadActivity) {
        baseLoadActivity.setLongHttpTimeouts();
    }

    /**
     * Sets read, connect and write timeouts to 60000 ms and raises the config-changed flag on
     * HttpConfigManager.
     */
    private void setLongHttpTimeouts() {
        HttpConfigManager.getInstance().setReadTimeout(60000);
        HttpConfigManager.getInstance().setConnTimeout(60000);
        HttpConfigManager.getInstance().setWriteTimeout(60000);
        HttpConfigManager.getInstance().setConfigChanged(true);
    }

    /**
     * 3000 ms timeouts, applied only around the token-expiry request in checkLoginState.
     */
    private void setShortHttpTimeouts() {
        HttpConfigManager.getInstance().setReadTimeout(3000);
        HttpConfigManager.getInstance().setConnTimeout(3000);
        HttpConfigManager.getInstance().setWriteTimeout(3000);
        HttpConfigManager.getInstance().setConfigChanged(true);
    }

    @Override
    public void initRegister() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_load;
    }

    //供内部回调类调用
    public static void startNoPwdLogin(BaseLoadActivity baseLoadActivity) {
        baseLoadActivity.loginWithoutPassword();
    }

    /**
     * Both outcomes restore the long timeouts before calling a subclass hook: onLoginRequired on
     * error, onNoPwdLoginSuccess on success.
     */
    private void loginWithoutPassword() {
        UserManager.getInstance().loginNoPwd(new UserManager.NoPwdLoginListener() {
            @Override
            public void onError(String message) {
                resetHttpTimeouts(BaseLoadActivity.this);
                onLoginRequired();
            }

            @Override
            public void onSuccess() {
                resetHttpTimeouts(BaseLoadActivity.this);
                onNoPwdLoginSuccess();
            }
        });
    }

    /**
     * A missing user, phone number or token goes straight to onLoginRequired with no network call
     * and no change to the timeouts.
     */
    private void checkLoginState() {
        user = UserManager.getInstance().getCurrentUser();
        if (user == null || StringUtils.isBlank(user.phoneNumber) || StringUtils.isBlank(user.token)) {//用户未登录
            onLoginRequired();
        } else {
            // The short timeouts and the disabled flag stay in effect until a tokenExpireListener
            // callback resets them.
            setShortHttpTimeouts();
            CheckMapFunction.enabled = false;
            //检查token时效
            ApiManage.getInstance().getTokenExpireTime(user.token, tokenExpireListener);
        }
    }

    //显示隐私弹框
    private void showPrivacyDialog() {
        PrivacyInfoDialog privacyInfoDialog = new PrivacyInfoDialog(context);
        privacyInfoDialog.setOnPrivacyClickListener(new PrivacyInfoDialog.OnPrivacyClickListener() {
            @Override
            public void onDisagree() {
                // Declining exits the app without saving the flag, so initData shows the dialog
                // again on the next launch.
                AppActivityManager.getInstance().exitApp(getActivityContext(BaseLoadActivity.this));
            }

            @Override
            public void onAgree() {
                privacyInfoDialog.dismiss();
                // The push and analytics SDKs are started only here, after the agreement is saved.
                // This path then continues exactly as initData does when the flag is already set.
                SharedPreferencesUtil.getInstance().putBoolean("pref_privacy_agreement", true);
                JCollectionAuth.setAuth(getActivityContext(BaseLoadActivity.this), true);
                JPushInterface.init(getActivityContext(BaseLoadActivity.this));
                UMConfigure.init(getActivityContext(BaseLoadActivity.this), UMConfigure.DEVICE_TYPE_PHONE, null);

                //继续之后操作
                continueAfterPrivacy(BaseLoadActivity.this);
            }
        });
        privacyInfoDialog.show();
        // With cancelable set to false, back and outside taps cannot close the dialog; only agree
        // or disagree leaves it.
        privacyInfoDialog.setCancelable(false);
    }

    public static Context getActivityContext(BaseLoadActivity baseLoadActivity) {
        return baseLoadActivity.context;
    }

    public static void continueAfterPrivacy(BaseLoadActivity baseLoadActivity) {
        baseLoadActivity.initCertManager();
    }

    /**
     * The login check starts only from the certificate manager's completion callback, so
     * certificate setup always comes first.
     */
    private void initCertManager() {
        CersManager.getInstance().initCerManager(context, () -> onCertInitialized());
    }

    private void onCertInitialized() {
        checkLoginState();
    }

    /**
     * Saves the token, refreshes the certificate path and binds push for the user, then calls
     * onUserReady. With no user it returns without calling any hook.
     */
    private void persistUserSession() {
        if (user == null) {
            return;
        }
        UserManager.getInstance().saveToken(user.token);
        UserManager.getInstance().refreshCertPath(getApplicationContext());
        PushManager.getInstance().bindUser(getApplicationContext(), user);
        onUserReady();
    }

    public static void proceedWithUser(BaseLoadActivity baseLoadActivity) {
        baseLoadActivity.persistUserSession();
    }

    /**
     * Start-up paths lead to one of these three hooks unless privacy is declined; subclasses
     * usually leave the screen from them, for example through navigateTo.
     */
    public abstract void onUserReady();

    public abstract void onNoPwdLoginSuccess();

    public abstract void onLoginRequired();

    /**
     * 延时跳转
     */
    public void navigateTo(String path) {
        // Routing and finish run on the inherited handler after navigateDelay ms, so that handler
        // must be non-null when this is called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ARouter.getInstance().build(path).navigation();
                finish();
            }
        }, navigateDelay);

    }

    @Override
    public void initData() {
        // Stores 1 under pref_isinit and sets AppApplication.launchCount to 1 on every run, before
        // the consent check.
        SharedPreferencesUtil.getInstance().putInt("pref_isinit", 1);
        AppApplication.launchCount = 1;
        if (!SharedPreferencesUtil.getInstance().getBoolean("pref_privacy_agreement", false)) {//未同意隐私协议
            showPrivacyDialog();
        } else {
            initCertManager();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are cancelled on destroy, since their callbacks call back into this
        // activity.
        tokenExpireListener.cancel();
        refreshTokenListener.cancel();
    }
}
