/*
 * Runs the last step of resetting the certificate password. The user enters a new password and its
 * confirmation on a custom keypad; if they match, the certificate password is reset through the
 * company or person cert utility, chosen by identityType. The edit texts only show one asterisk
 * per entered digit, and the actual input is read from the two KeyBoardView objects with takeInput
 * on submit. After the cert reset finishes, updateNoPwdLoginSwitch(2) is called. When that
 * succeeds, the stored user is updated, the matching certificate list opens, the reset-success
 * event is posted to close the first step, and this screen finishes.
 */
package com.meltavan.isme.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.cloudsign.KeyBoardViewManager;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.hbhx.couple.util.cert.PersonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.meltavan.keyboard.KeyBoardView;
import com.meltavan.keyboard.listener.KeyBoardOptionListener;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 重置证书密码第三步：设置新的证书密码
 */
@Route(path = "/itsme/ResetCertPasswordThreeActivity")
public class ResetCertPasswordThreeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_new_password)
    public EditText etNewPassword;
    @BindView(R.id.iv_new_show)
    public ImageView ivNewShow;
    @BindView(R.id.et_confirm_password)
    public EditText etConfirmPassword;
    @BindView(R.id.iv_confirm_show)
    public ImageView ivConfirmShow;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    private Context context = this;

    /**
     * Created on the first touch of its field. A null value means the field was never opened,
     * which submitCertPassword rejects.
     */
    private KeyBoardView newPasswordKeyBoard;//键盘对象
    private KeyBoardView confirmPasswordKeyBoard;//键盘对象
    private User user;

    /**
     * Set by submitCertPassword from takeInput and then passed to the cert utility.
     */
    private String certPassword;
    private String confirmCertPassword;

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        KeyBoardViewManager.setEditTextNotPopup(context, etNewPassword);
        KeyBoardViewManager.setEditTextNotPopup(context, etConfirmPassword);

        etNewPassword.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyBoardView.hideKeyboard(v);
                showNewPasswordKeyboard();
                etNewPassword.requestFocus();
                etNewPassword.setSelection(etNewPassword.getText().length());
                // Returning false leaves the touch unconsumed, so the EditText's own handling
                // still runs after the keypad is shown and the cursor is moved to the end.
                return false;
            }
        });
        etConfirmPassword.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyBoardView.hideKeyboard(v);
                showConfirmPasswordKeyboard();
                etConfirmPassword.requestFocus();
                etConfirmPassword.setSelection(etConfirmPassword.getText().length());
                return false;
            }
        });
    }

    @Override
    public void initRegister() {

    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.reset_certificate_pwd));
    }

    @OnClick({R.id.iv_back, R.id.iv_new_show, R.id.iv_confirm_show, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                submitCertPassword();
                break;
        }
    }

    /**
     * 重置证书密码：个人
     */
    private void applyPersonCert() {
        // Only onError hides the loading indicator. onFinish keeps it showing through the
        // follow-up server call and does not use the code it receives.
        PersonCertUtils.resetCertPassword(user.phoneNumber, certPassword, new CommonCertUtils.CertListener() {
            @Override
            public void onError(String message) {
                hideLoading();
                ItsmeToast.showWarning(context, message);
            }

            @Override
            public void onFinish(String code) {
                requestResetCert();
            }
        });
    }

    /**
     * 重置证书密码：单位
     */
    private void applyCompanyCert() {
        // The company reset also passes the enterprise name. Its callbacks behave the same way as
        // in applyPersonCert.
        CompanyCertUtils.resetCertPassword(user.phoneNumber, user.entpriseName, certPassword, new CommonCertUtils.CertListener() {
            @Override
            public void onError(String message) {
                hideLoading();
                ItsmeToast.showWarning(context, message);
            }

            @Override
            public void onFinish(String code) {
                requestResetCert();
            }
        });
    }

    /**
     * 证书重置完成后更新免密登录状态
     */
    private void requestResetCert() {
        // Runs only after a cert reset has finished. On success, the same value is stored locally
        // as the string "2".
        ApiManage.getInstance().updateNoPwdLoginSwitch(2, submitListener);
    }

    private RxResultListener<Object> submitListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object data) {
            hideLoading();
            // The local user is updated to match the value just sent to the server and then
            // persisted.
            user.noPwdLoginStatus = "2";
            UserManager.getInstance().saveUser(user);
            // Same identityType rule as submitCertPassword: "0" goes to the company certificate
            // list, and anything else goes to the person list.
            if ("0".equals(user.identityType)) {
                ARouter.getInstance().build("/itsme/CompanySureNameCertsActivity").withInt("type", 0).navigation();
            } else {
                ARouter.getInstance().build("/itsme/PersonSureNameCertsActivity").withInt("type", 0).navigation();
            }
            // ResetCertPasswordOneActivity subscribes to this code and finishes when it arrives,
            // so neither earlier step is left behind the certificate list.
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_RESET_CERT_PASSWORD_SUCCESS));//关闭重置流程中之前的页面
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void showNewPasswordKeyboard() {
        if (newPasswordKeyBoard == null) {
            newPasswordKeyBoard = KeyBoardViewManager.getKeyBoardView(context, 6, 0);
        }
        // The listener is set again on every show, replacing the previous one. It mirrors the
        // entered count as asterisks; for example, three digits show "***".
        newPasswordKeyBoard.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onSizeChanged(int inputCount, int keyCode) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < inputCount; i++) {
                    stringBuilder.append("*");
                }
                String displayText = stringBuilder.toString();
                etNewPassword.setText(displayText);
                etNewPassword.setSelection(displayText.length());
            }

            @Override
            public void finish() {
                // Only dismisses the keypad. The object stays in the field and is reused on the
                // next touch.
                newPasswordKeyBoard.dismiss();
            }

            @Override
            public void dismiss() {
            }
        });
        newPasswordKeyBoard.setCanceledOnTouchOutside(true);
        newPasswordKeyBoard.show();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showConfirmPasswordKeyboard() {
        if (confirmPasswordKeyBoard == null) {
            // A separate keypad object from the new-password one, so each input is taken on its
            // own at submit.
            confirmPasswordKeyBoard = KeyBoardViewManager.getKeyBoardView(context, 6, 1);
        }
        confirmPasswordKeyBoard.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onSizeChanged(int inputCount, int keyCode) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < inputCount; i++) {
                    stringBuilder.append("*");
                }
                String displayText = stringBuilder.toString();
                etConfirmPassword.setText(displayText);
                etConfirmPassword.setSelection(displayText.length());
            }

            @Override
            public void finish() {
                confirmPasswordKeyBoard.dismiss();
            }

            @Override
            public void dismiss() {
            }
        });
        confirmPasswordKeyBoard.setCanceledOnTouchOutside(true);
        confirmPasswordKeyBoard.show();
    }

    private void submitCertPassword() {
        // A null keypad means that field was never touched, so the 6-digit warning is shown
        // without reading either input.
        if (newPasswordKeyBoard == null || confirmPasswordKeyBoard == null) {
            ItsmeToast.showWarning(context, "请设置6位的证书密码");
            return;
        }
        certPassword = newPasswordKeyBoard.takeInput();
        confirmCertPassword = confirmPasswordKeyBoard.takeInput();

        // The asterisks are cleared before validation, so after any failed check both fields look
        // empty.
        etNewPassword.setText("");
        etConfirmPassword.setText("");

        // Example: "12345" fails here with the 6-digit warning before the match test is reached.
        // "123456" against "123457" passes here and fails the next check.
        if (certPassword.length() != 6) {
            ItsmeToast.showWarning(context, "请设置6位的证书密码");
            return;
        }
        if (!certPassword.equals(confirmCertPassword)) {
            ItsmeToast.showWarning(context, "两次输入的证书密码不一致");
            return;
        }
        // The loading indicator stays up until a cert callback reports an error or submitListener
        // completes.
        showLoading(false);
        //单位用户重置单位证书，否则重置个人证书
        if ("0".equals(user.identityType)) {
            applyCompanyCert();
        } else {
            applyPersonCert();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        submitListener.cancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_cert_password_three;
    }

}
