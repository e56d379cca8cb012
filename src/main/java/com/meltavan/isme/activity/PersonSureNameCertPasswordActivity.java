/*
 * Lets the user set a six-character certificate password with two custom keyboards, then requests
 * a certificate and switches on password-free login. Touching either field opens its keyboard,
 * which only shows asterisks in the field; the real input stays with the keyboard until
 * submitPassword takes it. submitPassword checks the length and that both entries match.
 * applyCertificate then starts certification with the user's phone number, enterpriseName and
 * certType, and on finish asks the server to set the password-free login switch to 2.
 * certResultListener then saves the user and opens the company or person certificate list.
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
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.meltavan.keyboard.KeyBoardView;
import com.meltavan.keyboard.listener.KeyBoardOptionListener;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 设置证书密码界面
 */
@Route(path = "/itsme/PersonSureNameCertPasswordActivity")
public class PersonSureNameCertPasswordActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.et_sure_password)
    public EditText etSurePassword;

    private Context context = this;

    // 证书类型
    @Autowired
    public String certType;
    // 企业名称
    @Autowired
    public String enterpriseName;
    /**
     * Current user, set in initData. applyCertificate reads its phone number, and
     * certResultListener updates and saves it.
     */
    private User user;

    private KeyBoardView passwordKeyBoard;
    private KeyBoardView confirmKeyBoard;
    private String password;
    private String confirmPassword;

    @SuppressLint("ClickableViewAccessibility")
    private void showPasswordKeyBoard() {
        // The keyboard is created on first use and reused on later touches, but its listener is
        // set again on every call.
        if (passwordKeyBoard == null) {
            passwordKeyBoard = KeyBoardViewManager.getKeyBoardView(context, 6, 0);
        }
        passwordKeyBoard.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onSizeChanged(int i, int index) {
                // Fills the field with i asterisks, so the field shows only how many characters
                // were entered; for 4 it shows ****.
                StringBuilder ss = new StringBuilder();
                for (int j = 0; j < i; j++) {
                    ss.append("*");
                }
                String result = ss.toString();
                etPassword.setText(result);
                etPassword.setSelection(result.length());
            }

            @Override
            public void finish() {
                passwordKeyBoard.dismiss();
            }

            @Override
            public void dismiss() {
            }
        });
        passwordKeyBoard.setCanceledOnTouchOutside(true);
        passwordKeyBoard.show();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showConfirmKeyBoard() {
        if (confirmKeyBoard == null) {
            confirmKeyBoard = KeyBoardViewManager.getKeyBoardView(context, 6, 1);
        }
        confirmKeyBoard.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onSizeChanged(int i, int index) {
                StringBuilder ss = new StringBuilder();
                for (int j = 0; j < i; j++) {
                    ss.append("*");
                }
                String result = ss.toString();
                etSurePassword.setText(result);
                etSurePassword.setSelection(result.length());
            }

            @Override
            public void finish() {
                confirmKeyBoard.dismiss();
            }

            @Override
            public void dismiss() {
            }
        });
        confirmKeyBoard.setCanceledOnTouchOutside(true);
        confirmKeyBoard.show();
    }

    // 提交密码
    private void submitPassword() {
        // A keyboard that was never opened is still null, so both fields must have been touched
        // before submitting.
        if (passwordKeyBoard == null || confirmKeyBoard == null) {
            ItsmeToast.showWarning(context, "请设置6位的证书密码");
            return;
        }
        password = passwordKeyBoard.takeInput();
        confirmPassword = confirmKeyBoard.takeInput();
        // The masked fields are cleared on every submit, whether or not the checks below pass.
        etPassword.setText("");
        etSurePassword.setText("");
        // Length is checked before the match, so a five-character entry gets the length warning
        // even if both entries agree.
        if (password.length() != 6) {
            ItsmeToast.showWarning(context, "请设置6位的证书密码");
            return;
        }
        if (!password.equals(confirmPassword)) {
            ItsmeToast.showWarning(context, "两次输入的证书密码不一致");
            return;
        }
        applyCertificate(password);
    }

    /**
     * 申请证书
     * @param password 证书密码
     */
    private void applyCertificate(String password) {
        // The loading view stays up through both certification and the switch update; each failure
        // path and the final success hide it.
        showLoading(false);
        CommonCertUtils.startCertification(user.phoneNumber, enterpriseName, password, certType, new CommonCertUtils.CertListener() {
            @Override
            public void onError(String error) {
                ItsmeToast.showWarning(context, error);
                hideLoading();
            }

            @Override
            public void onFinish(String resultString) {
                // The password-free login switch is set to 2 only after certification succeeds,
                // and its reply goes to certResultListener.
                ApiManage.getInstance().updateNoPwdLoginSwitch(2, certResultListener);
            }
        });
    }

    private RxResultListener<Object> certResultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object data) {
            hideLoading();
            // 修改免密登录状态
            user.noPwdLoginStatus = "2";
            // 保存用户信息
            UserManager.getInstance().saveUser(user);
            // A certType of "0" leads to the company certificate list; any other value, including
            // null, leads to the person list. Both pass type 0.
            if ("0".equals(certType)) {
                ARouter.getInstance().build("/itsme/CompanySureNameCertsActivity").withInt("type", 0).navigation();
            } else {
                ARouter.getInstance().build("/itsme/PersonSureNameCertsActivity").withInt("type", 0).navigation();
            }
            // Finishing removes this screen, so going back from the certificate list skips it.
            PersonSureNameCertPasswordActivity.this.finish();
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_sure_name_cert_password;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        // 设置不弹起软键盘
        KeyBoardViewManager.setEditTextNotPopup(context, etPassword);
        KeyBoardViewManager.setEditTextNotPopup(context, etSurePassword);
        // 获取输入框焦点触发
        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyBoardView.hideKeyboard(v);
                showPasswordKeyBoard();
                etPassword.requestFocus();
                etPassword.setSelection(etPassword.getText().length());
                return false;
            }
        });
        etSurePassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyBoardView.hideKeyboard(v);
                showConfirmKeyBoard();
                etSurePassword.requestFocus();
                etSurePassword.setSelection(etSurePassword.getText().length());
                return false;
            }
        });
    }

    @Override
    public void initRegister() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(R.string.cert_password_set);
    }

    @OnClick({R.id.iv_back, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure: {
                // 提交密码
                submitPassword();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the listener that was given to the switch update when the screen is destroyed.
        certResultListener.cancel();
    }
}
