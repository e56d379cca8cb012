/*
 * Settings screen that shows and changes the push and SMS notification switches, the no-password
 * (biometric) login switch, the login-password and certificate-password entry points, account
 * cancellation and logout. Initial switch states come from the cached user in initData, while the
 * login-password rows and the no-password switch are refreshed by asynchronous checks. Switch
 * changes are sent to the server and copied into the cached user only when the request succeeds.
 * The no-password toggle runs a chain of certificate check, certificate expiry check, IFAA status
 * check and a confirm dialog before registering or unregistering. Event bus messages adjust the
 * switches, and onDestroy cancels the pending listeners.
 */
package com.meltavan.isme.activity.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CheckLoginPwdStatus;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.hbhx.couple.util.cert.IfaaUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.push.PushManager;
import com.meltavan.isme.widget.dialog.CertEnterInputDialog;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.NotifyUtils;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valmeza.ifaa.AuthStatusCode;

import org.greenrobot.eventbus.Subscribe;

/**
 * 设置页面
 */
@Route(path = "/itsme/SettingActivity")
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * The selected state of these three icons is the on/off state of the SMS, push and no-password
     * login switches.
     */
    @BindView(R.id.iv_sms_setting)
    public ImageView ivSmsSetting;
    @BindView(R.id.iv_push_setting)
    public ImageView ivPushSetting;
    @BindView(R.id.iv_pwd_setting)
    public ImageView ivPwdSetting;

    /**
     * At most one of the set and modify login-password rows is shown, chosen by
     * loginPwdStatusListener from the server's setstatus.
     */
    @BindView(R.id.ll_set_login_pwd)
    public LinearLayout llSetLoginPwd;
    @BindView(R.id.ll_modify_login_pwd)
    public LinearLayout llModifyLoginPwd;
    /**
     * Hidden for enterprise users in initData.
     */
    @BindView(R.id.ll_log_off)
    public LinearLayout llLogOff;

    /**
     * Status codes stored in User.pushStatus and smsStatus: "1" is on and "2" is off; the toggle
     * methods and pushSwitchListener use the same literals.
     */
    public static final String STATUS_ON = "1";
    public static final String STATUS_OFF = "2";

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    /**
     * Pending switch values set by togglePushSwitch or toggleSmsSwitch just before the request,
     * read back by pushSwitchListener on success, so they must hold both values at call time.
     */
    private String pushStatus;
    private String smsStatus;
    private Context context = this;
    /**
     * Loaded in initData; every click handler and listener reads it, so initData must have run
     * before any of them.
     */
    private User currentUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }


    /**
     * Routes every clickable row and icon by view id; the set-login-password page is opened with
     * type 2, while other pages get no extras.
     */
    @OnClick({R.id.iv_back, R.id.iv_push_setting, R.id.iv_pwd_setting, R.id.iv_sms_setting,
            R.id.ll_modify_login_pwd, R.id.ll_log_off, R.id.ll_set_login_pwd, R.id.ll_reset_certificate_pwd,
            R.id.ll_modify_certificate_pwd, R.id.tv_logout})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_modify_certificate_pwd:
                //修改证书密码
                modifyCertPassword();
                break;
            case R.id.ll_reset_certificate_pwd:
                //重置证书密码
                resetCertPassword();
                break;
            case R.id.ll_log_off:
                //申请注销账号
                ARouter.getInstance().build("/itsme/LogOffActivity").navigation();
                break;
            case R.id.iv_pwd_setting:
                //开启/关闭免密登录
                toggleNoPwdLogin();
                break;
            case R.id.iv_push_setting:
                //推送设置
                togglePushNotification();
                break;
            case R.id.iv_sms_setting:
                //短信设置
                toggleSmsSwitch();
                break;
            case R.id.ll_set_login_pwd:
                //设置登录密码
                ARouter.getInstance().build("/itsme/SetLoginPwdActivity").withInt("type", 2).navigation();
                break;
            case R.id.ll_modify_login_pwd:
                //修改登录密码
                ARouter.getInstance().build("/itsme/ModifyLoginPwdActivity").navigation();
                break;
            case R.id.tv_logout:
                //退出登录
                confirmLogout();
                break;
        }
    }

    @Override
    public void initData() {
        currentUser = UserManager.getInstance().getCurrentUser();
        llLogOff.setVisibility(UserManager.getInstance().isEnterpriseUser() ? View.GONE : View.VISIBLE);

        //免密登录状态
        ivPwdSetting.setSelected(false);
        //短信
        ivSmsSetting.setSelected("1".equals(currentUser.smsStatus));
        //推送
        ivPushSetting.setSelected("1".equals(currentUser.pushStatus));

        //免密登录
        checkNoPwdLoginStatus();

        showLoading();
        queryLoginPwdStatus();
    }

    @Override
    public void initRegister() {
        // Event bus registration here is undone in onDestroy; without it evenBusMessage would
        // never be called.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.setting));
    }

    //监听eventbus相关
    @Subscribe
    public void evenBusMessage(EventMessage<Object> message) {
        switch (message.getCode()) {
            case EventCode.EVENT_RESET_CERT_PASSWORD_SUCCESS:
                ivPwdSetting.setSelected(false);
                break;
            case EventCode.EVENT_OPEN_NO_PWD_SUCC:
                ivPwdSetting.setSelected(true);
                break;
            case EventCode.EVENT_SET_LOGIN_PWD_SUCCESS:
                queryLoginPwdStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Request code used when opening the system notification settings, so onActivityResult can
     * recognise the return.
     */
    private static final int REQUEST_CODE_NOTIFICATION = 1002;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The push switch is flipped only if the user came back from notification settings with
        // notifications now enabled; resultCode is not checked, because the settings page decides
        // nothing, only the permission state matters.
        if (requestCode == REQUEST_CODE_NOTIFICATION && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            togglePushSwitch();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the three network listeners stops late callbacks from touching views of a
        // destroyed activity.
        super.onDestroy();
        logoutListener.cancel();
        pushSwitchListener.cancel();
        loginPwdStatusListener.cancel();
        EventBusManager.unregister(this);
    }


    /**
     * Both the dialog text and the action on confirm depend on ivPwdSetting's current selection,
     * which toggleNoPwdLogin sets to the real state right before calling this: selected leads to
     * unregistering, unselected to the certificate password input dialog.
     */
    private void showPwdSwitchDialog() {
        String contentText = ivPwdSetting.isSelected() ?
                getString(R.string.confirm_close_no_pwd_login) : getString(R.string.confirm_open_no_pwd_login);
        CommonDialog commonDialog = new CommonDialog(context).setTitle(contentText);
        commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                if (ivPwdSetting.isSelected()) {
                    enableNoPwdLogin();
                } else {
                    openNoPwdLoginCertDialog();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        commonDialog.show();
    }

    /**
     * 推送站内信按钮操作
     */
    private void togglePushSwitch() {
        // Flips push to the opposite of the icon while keeping SMS as stored, because the server
        // call always takes both values; for example with push icon selected and smsStatus "1",
        // the request sends push "2" and SMS "1".
        pushStatus = ivPushSetting.isSelected() ? "2" : "1";
        smsStatus = currentUser.smsStatus;
        saveSwitchStatus(pushStatus, smsStatus);
    }

    /**
     * 短信开关按钮操作
     */
    private void toggleSmsSwitch() {
        // Mirror of togglePushSwitch: SMS is flipped from its icon and push is taken from the
        // cached user, e.g. SMS icon unselected and pushStatus "2" sends push "2", SMS "1".
        pushStatus = currentUser.pushStatus;
        smsStatus = ivSmsSetting.isSelected() ? "2" : "1";
        saveSwitchStatus(pushStatus, smsStatus);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Network
    ///////////////////////////////////////////////////////////////////////////

    //是否设置过登录密码
    private RxResultListener<CheckLoginPwdStatus> loginPwdStatusListener = new RxResultListener<CheckLoginPwdStatus>() {
        @Override
        public void onFail(String errorCode, String message) {
            hideLoading();
            ToastUtil.show(context, message);
            llModifyLoginPwd.setVisibility(View.GONE);
            llSetLoginPwd.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(String responseCode, String message, CheckLoginPwdStatus response) {
            hideLoading();
            llModifyLoginPwd.setVisibility(1 == response.setstatus ? View.VISIBLE : View.GONE);
            llSetLoginPwd.setVisibility(1 == response.setstatus ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
            llModifyLoginPwd.setVisibility(View.GONE);
            llSetLoginPwd.setVisibility(View.GONE);
        }
    };

    private void queryLoginPwdStatus() {
        // The lookup is keyed by the current user's phone number; the result arrives in
        // loginPwdStatusListener.
        ApiManage.getInstance().checkPwdSetStatus(currentUser.phoneNumber, loginPwdStatusListener);
    }

    //退出登录成功赋值免密登录状态与未登录
    private void resetNoPwdLogin() {
        // Runs after the logout request whatever its outcome; a successful no-password login check
        // sends the user to the no-password login entry, any error falls back to the normal login
        // page, and both paths then close this screen.
        UserManager.getInstance().loginNoPwd(new UserManager.NoPwdLoginListener() {
            @Override
            public void onError(String message) {
                UserManager.getInstance().logoutToLogin();
                exitAfterLogout();
            }

            @Override
            public void onSuccess() {
                UserManager.getInstance().logoutToNoPwdLogin();
                exitAfterLogout();
            }
        });
    }

    /**
     * 检查本地免密登录数据和实际数据是否一致，通过证书时间检查（有免密信息无证书不算一致）
     */
    private void checkNoPwdLoginStatus() {
        // The switch ends up on only when the certificate exists and has time left, IFAA reports
        // enabled and the cached noPwdLoginStatus is "1"; any failure, expiry or disabled state
        // leaves it off.
        CommonCertUtils.checkCertTime(currentUser.phoneNumber, currentUser.entpriseName,
                currentUser.identityType, new CompanyCertUtils.CertCheckTimeListener() {
                    @Override
                    public void onFail(String message) {
                        ivPwdSetting.setSelected(false);
                    }

                    @Override
                    public void onTimeRemaining(long time) {
                        if (time <= 0) {
                            //证书过期
                            ivPwdSetting.setSelected(false);
                        } else {
                            IfaaUtils.getInstance().checkStatus(context, new IfaaUtils.IfaaCheckListener() {
                                @Override
                                public void onError(String ifaaErrorMessage) {
                                    ivPwdSetting.setSelected(false);
                                }

                                @Override
                                public void onDisabled() {
                                    //没有免密登录信息
                                    ivPwdSetting.setSelected(false);
                                }

                                @Override
                                public void onEnabled() {
                                    //有免密登录信息
                                    ivPwdSetting.setSelected("1".equals(currentUser.noPwdLoginStatus));
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 关闭免密登录
     */
    private void enableNoPwdLogin() {
        // Despite the flow in showPwdSwitchDialog, this path removes the biometric registration;
        // on finish it stores noPwdLoginStatus "2" in the cached user and turns the switch off,
        // while an error leaves both unchanged.
        showLoading(false);
        IfaaUtils.getInstance().unregisterBiometric(currentUser, new IfaaUtils.IfaaStringListener() {
            @Override
            public void onError(String errorMessage) {
                hideLoading();
                ItsmeToast.showWarning(context, errorMessage);
            }

            @Override
            public void onFinish(String finishMessage) {
                hideLoading();
                currentUser.noPwdLoginStatus = String.valueOf(2);
                UserManager.getInstance().saveUser(currentUser);
                ivPwdSetting.setSelected(false);
            }
        });
    }

    /**
     * All three outcomes call resetNoPwdLogin, so the local logout proceeds even if the server
     * logout fails or errors.
     */
    private RxResultListener<Object> logoutListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String errorCode, String message) {
            resetNoPwdLogin();
        }

        @Override
        public void onSuccess(String responseCode, String message, Object response) {
            resetNoPwdLogin();
        }

        @Override
        public void onError(Throwable e) {
            resetNoPwdLogin();
        }
    };

    private void logout() {
        showLoading();
        // The server logout is sent with the user's refresh token; loading is hidden later in
        // exitAfterLogout.
        ApiManage.getInstance().logout(currentUser.refreshToken, logoutListener);
    }

    private void exitAfterLogout() {
        // Shared end of both logout branches: hides loading, tells the push manager the user
        // logged out, shows a toast and closes the screen.
        hideLoading();
        PushManager.getInstance().onLogout(context);
        ToastUtil.show(context, "退出成功");
        finish();
    }

    /**
     * 修改证书密码
     */
    private void modifyCertPassword() {
        //证书相关
        showLoading(false);
        //检查是不是有证书
        CommonCertUtils.checkCertificate(currentUser.phoneNumber,
                currentUser.entpriseName, currentUser.identityType, new CommonCertUtils.CertCheckListener() {
                    // Navigation to the change-certificate-password page happens only in
                    // onComplete; onError warns and onSuccess just hides loading.
                    @Override
                    public void onError(String message) {
                        hideLoading();
                        ItsmeToast.showWarning(context, message);
                    }

                    @Override
                    public void onSuccess() {
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                        ARouter.getInstance().build("/itsme/ChangeCertPasswordActivity").navigation();
                    }
                });
    }

    /**
     * 开通/关闭免密登录
     * 检查证书-检查证书时间-检查免密状态
     */
    private void toggleNoPwdLogin() {
        //证书相关
        showLoading(false);
        //检查是不是有证书
        CommonCertUtils.checkCertificate(currentUser.phoneNumber,
                currentUser.entpriseName, currentUser.identityType, new CommonCertUtils.CertCheckListener() {
                    // First step of the chain: without a certificate the flow stops here with a
                    // warning.
                    @Override
                    public void onError(String message) {
                        hideLoading();
                        ItsmeToast.showWarning(context, message);
                    }

                    @Override
                    public void onSuccess() {
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        //检查证书时间
                        CommonCertUtils.checkCertTime(currentUser.phoneNumber, currentUser.entpriseName,
                                currentUser.identityType, new CompanyCertUtils.CertCheckTimeListener() {
                                    @Override
                                    public void onFail(String message) {
                                        hideLoading();
                                        ItsmeToast.showWarning(context, message);
                                    }

                                    @Override
                                    public void onTimeRemaining(long time) {
                                        // Zero or negative remaining time counts as expired, so no
                                        // switch change is offered.
                                        if (time <= 0) {
                                            //证书过期
                                            hideLoading();
                                            ItsmeToast.showWarning(context, "证书已过期，无法设置免密状态");
                                        } else {
                                            //证书未过期，继续检查免密登录状态
                                            IfaaUtils.getInstance().checkStatus(context, new IfaaUtils.IfaaCheckListener() {
                                                @Override
                                                public void onError(String ifaaErrorMessage) {
                                                    hideLoading();
                                                    ItsmeToast.showWarning(context, ifaaErrorMessage);
                                                }

                                                @Override
                                                public void onDisabled() {
                                                    //免密登录信息不存在，开启免密登录
                                                    hideLoading();
                                                    // The icon is set to the real IFAA state before
                                                    // showing the dialog, because showPwdSwitchDialog
                                                    // reads it to pick both the text and the action;
                                                    // here unselected leads to opening.
                                                    ivPwdSetting.setSelected(false);
                                                    showPwdSwitchDialog();
                                                }

                                                @Override
                                                public void onEnabled() {
                                                    //免密登录信息已经存在，解绑免密登录
                                                    hideLoading();
                                                    // Selected here makes the confirm dialog offer
                                                    // closing and call the unregister path.
                                                    ivPwdSetting.setSelected(true);
                                                    showPwdSwitchDialog();
                                                }
                                            });
                                        }
                                    }
                                });
                    }
                });
    }


    private void openNoPwdLoginCertDialog() {
        // Non-cancelable dialog that collects the certificate password; the entered string is
        // passed with the user to registerBiometric after the dialog is dismissed.
        final DialogInfo dialogInfo = new DialogInfo("正在开通免密认证");
        final CertEnterInputDialog certEnterInputDialog = new CertEnterInputDialog(SettingActivity.this).setDialogInfo(dialogInfo);
        certEnterInputDialog.setCancelable(false);
        certEnterInputDialog.setOnSelectListener(new CertEnterInputDialog.OnSelectListener() {
            @Override
            public void onSubmit(String inputString) {
                certEnterInputDialog.dismiss();
                showLoading(false);
                IfaaUtils.getInstance().registerBiometric(context, currentUser,
                        inputString, new IfaaUtils.IfaaRegListener() {
                            @Override
                            public void onError(String errorMessage) {
                                hideLoading();
                                showSureDialog(errorMessage);
                            }

                            @Override
                            public void onSuccess() {
                                hideLoading();
                                // On success the cached user gets noPwdLoginStatus "1" and is
                                // saved, keeping it in step with checkNoPwdLoginStatus on later
                                // visits.
                                currentUser.noPwdLoginStatus = String.valueOf(1);
                                UserManager.getInstance().saveUser(currentUser);
                                ivPwdSetting.setSelected(true);
                            }

                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onCancel() {
                                hideLoading();
                            }

                            @Override
                            public void onStatus(AuthStatusCode authStatusCode) {
                                // Loading is hidden while the biometric step waits for user input,
                                // so the overlay does not block it.
                                if (AuthStatusCode.STATUS_WAITING_FOR_INPUT == authStatusCode) {
                                    hideLoading();
                                }
                            }
                        });
            }

            @Override
            public void onClose() {
                certEnterInputDialog.dismiss();
            }
        });
        certEnterInputDialog.show();
    }

    /**
     * The system notification permission is checked only when turning push on (stored status "2");
     * without permission the dialog sends the user to settings and onActivityResult resumes the
     * toggle, while turning push off goes straight to the request.
     */
    private void togglePushNotification() {
        if (STATUS_OFF.equals(currentUser.pushStatus)) {
            boolean isEnable = NotificationManagerCompat.from(context).areNotificationsEnabled();
            if (!isEnable) {
                CommonDialog commonDialog = new CommonDialog(context).setTitle("请前往【设置】更改通知权限").setRightText("好的");
                commonDialog.setCancelable(false);
                commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                    @Override
                    public void onSure() {
                        NotifyUtils.openNotificationSettings(SettingActivity.this, REQUEST_CODE_NOTIFICATION);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                commonDialog.show();
            } else {
                togglePushSwitch();
            }
        } else {
            togglePushSwitch();
        }
    }

    /***
     * 重置证书密码
     */
    private void resetCertPassword() {
        // Same certificate check as modifyCertPassword; only onComplete opens the reset
        // certificate password flow.
        showLoading(false);
        CommonCertUtils.checkCertificate(currentUser.phoneNumber, currentUser.entpriseName, currentUser.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String message) {
                hideLoading();
                ItsmeToast.showWarning(context, message);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
                ARouter.getInstance().build("/itsme/ResetCertPasswordOneActivity").navigation();
            }
        });
    }

    private void showSureDialog(String message) {
        // Non-cancelable notice used to show biometric registration errors.
        CommonSureDialog commonSureDialog = new CommonSureDialog(context).setTitle(message)
                .setTopText(getString(R.string.warm_notice)).setSureText(context.getString(R.string.sure));
        commonSureDialog.show();
        commonSureDialog.setCancelable(false);
    }


    private void confirmLogout() {
        // Logout starts only after the user confirms; cancel does nothing.
        CommonDialog commonDialog = new CommonDialog(context).setTitle("确定要退出登录吗？")
                .setLeftText(getString(R.string.cancel)).setRightText(getString(R.string.confirm));
        commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                logout();
            }

            @Override
            public void onCancel() {
            }
        });
        commonDialog.show();
    }

    /**
     * The parameters shadow the fields of the same names, but the callers have already stored them
     * in the fields, which pushSwitchListener reads on success.
     */
    private void saveSwitchStatus(final String pushStatus, final String smsStatus) {
        showLoading();
        ApiManage.getInstance().updateNotificationSet(pushStatus, smsStatus, pushSwitchListener);
    }

    /**
     * Only on success are the pending values copied into the cached user, saved and shown on both
     * icons; on failure or error the icons and cached user keep their previous state, so a failed
     * toggle visibly reverts to nothing changed.
     */
    private RxResultListener<Object> pushSwitchListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String errorCode, String message) {
            hideLoading();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onSuccess(String responseCode, String message, Object response) {
            hideLoading();
            currentUser.pushStatus = pushStatus;
            currentUser.smsStatus = smsStatus;
            UserManager.getInstance().saveUser(currentUser);
            ivSmsSetting.setSelected("1".equals(smsStatus));
            ivPushSetting.setSelected("1".equals(pushStatus));
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

}
