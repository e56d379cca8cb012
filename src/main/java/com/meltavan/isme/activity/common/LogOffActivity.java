/*
 * Runs account cancellation for the current user. The cancel button requires the agreement
 * checkbox and then asks the server whether cancellation is allowed; checkAccountListener picks
 * the next step from checkType. With -1 the returned enterprise list goes to an info dialog, with
 * 1 a phone-code dialog opens, with 2 a certificate check runs and then navigates to the
 * LogOffGoFaceActivity route, and any other value only hides the loading view. In the phone
 * dialog, a code request starts the same sendEnabled and countdown ticker as the reset page, and
 * confirming sends the code and opens the success route.
 */
package com.meltavan.isme.activity.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.RemoveAccountEntity;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.EncryptUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.LogOffInfoDialog;
import com.meltavan.isme.widget.dialog.LogOffPhoneDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

@Route(path = "/itsme/LogOffActivity")
public class LogOffActivity extends BaseActivity {


    /**
     * Number of seconds the dialog's get-code label counts down after a code is sent.
     */
    public static final int COUNTDOWN_SECONDS = 60;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_account)
    public TextView tvAccount;
    @BindView(R.id.iv_check)
    public ImageView ivCheck;
    private Context context = this;
    /**
     * Guards code requests from the phone dialog: false from the request until the countdown ends
     * or a failure resets it.
     */
    private boolean sendEnabled = true;
    private int countdown;
    /**
     * Built on the first checkType 1 reply and reused after that, so its listener, text and
     * countdown carry over between showings.
     */
    private LogOffPhoneDialog phoneDialog;
    /**
     * Read in initListener; its phone number and enterprise fields feed the masked label, the code
     * request and the certificate check.
     */
    private User user;
    /**
     * Lowers the count and redraws; the redraw posts the next tick for as long as sendEnabled is
     * false.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            refreshCountdownButton();
        }
    };
    private RxResultListener<RemoveAccountEntity> checkAccountListener = new RxResultListener<RemoveAccountEntity>() {
        @Override
        public void onFail(String code, String msg) {
            ItsmeToast.showWarning(context, msg);
            hideLoading();
        }

        @Override
        public void onSuccess(String code, String msg, RemoveAccountEntity entity) {
            hideLoading();
            // A success with no body is handled like a failure and shows the server message.
            if (entity == null) {
                ItsmeToast.showWarning(context, msg);
                return;
            }
            // Values other than -1, 1 and 2 lead to no further step after the loading view is
            // hidden.
            if (entity.checkType == -1) {
                showLogOffInfoDialog(entity.enterpriseList);
            } else if (entity.checkType == 1) {
                showPhoneDialog();
            } else if (entity.checkType == 2) {
                CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType,
                        new CommonCertUtils.CertCheckListener() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onComplete() {
                                // Navigation happens in onComplete; onSuccess does nothing here.
                                ARouter.getInstance().build("/itsme/LogOffGoFaceActivity").navigation();
                            }

                            @Override
                            public void onError(String s) {
                                ItsmeToast.showWarning(context, s);
                            }
                        });
            }
        }

        @Override
        public void onError(Throwable e) {
            ItsmeToast.showWarning(context, e.getMessage());
            hideLoading();
        }
    };
    private RxResultListener<Object> sendCodeListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            // Reverts the dialog's button so another request can be made; only success starts a
            // countdown, so no tick is queued at this point.
            resetPhoneDialog();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object value) {
            countdown = COUNTDOWN_SECONDS;
            refreshCountdownButton();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            resetPhoneDialog();
            ToastUtil.show(context, e.getMessage());
        }
    };

    private RxResultListener<Object> logOffListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object value) {
            hideLoading();
            // phoneDialog is already built here, because confirmation can only come from that
            // dialog.
            phoneDialog.dismiss();
            ARouter.getInstance().build("/itsme/LogOffSuccActivity").navigation();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tvTitle.setText("注销账号");
        user = UserManager.getInstance().getCurrentUser();
        // The account label shows the phone number after maskPhone; user must be set before any
        // later step, since the check and the dialogs read it.
        tvAccount.setText(getString(R.string.account_log_off, EncryptUtil.maskPhone(user.phoneNumber)));
    }

    @Override
    public void initRegister() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the check, code and cancellation requests when the page goes away.
        checkAccountListener.cancel();
        logOffListener.cancel();
        sendCodeListener.cancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_log_off;
    }

    @OnClick({R.id.iv_back, R.id.tv_go_agreement, R.id.iv_check, R.id.tv_log_off})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_go_agreement:
                openAgreement("账号注销协议", ConstUtil.CANCEL_PROTOCOL_URL);
                break;
            case R.id.iv_check:
                // The icon's selected state is the agreement flag that the cancel button checks.
                ivCheck.setSelected(!ivCheck.isSelected());
                break;
            case R.id.tv_log_off:
                if (!ivCheck.isSelected()) {
                    ItsmeToast.showWarning(context, "请先阅读并同意账号注销协议");
                    return;
                }
                showLoading();
                ApiManage.getInstance().checkRemoveAccount(checkAccountListener);
                break;
        }
    }

    private void resetPhoneDialog() {
        phoneDialog.setGetCodeEnabled(true);
        phoneDialog.setGetCodeText(getString(R.string.get_sms));
        sendEnabled = true;
    }

    private void openAgreement(String title, String url) {
        ARouter.getInstance().build("/itsme/ItsmeAgreementActivity").withString("url", url).withString("title", title).navigation();
    }

    /**
     * 刷新获取验证码按钮
     */
    private void refreshCountdownButton() {
        // Drives the dialog's button state; trace: the label goes from 60 down to 1, the flag
        // flips at 1, and one extra tick at 0 restores the default text and stops the chain.
        phoneDialog.setGetCodeEnabled(sendEnabled);
        if (sendEnabled) {
            phoneDialog.setGetCodeText(getString(R.string.get_sms));
        } else {
            phoneDialog.setGetCodeText("重新发送(" + countdown + "S)");
            if (countdown == 1) {
                sendEnabled = true;
            }
            handler.postDelayed(countdownTask, 1000);
        }
    }

    /**
     * 手机验证码弹窗
     */
    private void showPhoneDialog() {
        // Only the first call builds the dialog; later calls show the same instance, which keeps
        // any running countdown.
        if (phoneDialog != null) {
            phoneDialog.show();
            return;
        }
        phoneDialog = new LogOffPhoneDialog(context).setPhone(user.phoneNumber);
        phoneDialog.setOnClickListener(new LogOffPhoneDialog.OnClickListener() {
            @Override
            public void onCancel() {
                phoneDialog.dismiss();
            }

            @Override
            public void onGetCode() {
                if (sendEnabled) {
                    phoneDialog.setGetCodeText("正在获取...");
                    sendEnabled = false;
                    // Clears a queued tick so a new countdown cannot overlap an older one.
                    handler.removeCallbacks(countdownTask);
                    ApiManage.getInstance().getCheckCode(user.phoneNumber, "remove_account", sendCodeListener);
                }
            }

            @Override
            public void onConfirm(String authCode) {
                showLoading();
                // The code typed in the dialog is sent as entered, with no local format check.
                ApiManage.getInstance().confirmRemoveAccount(authCode, logOffListener);
            }
        });
        phoneDialog.show();
        phoneDialog.setCancelable(false);
    }

    /**
     * 显示注销信息
     */
    private void showLogOffInfoDialog(List<RemoveAccountEntity.RemoveCompany> companies) {
        LogOffInfoDialog dialog = new LogOffInfoDialog(context);
        dialog.show();
        dialog.setCancelable(false);
        // The enterprise list is set after show, so the dialog is already on screen when it
        // receives the list.
        dialog.setCompanies(companies);
    }
}
