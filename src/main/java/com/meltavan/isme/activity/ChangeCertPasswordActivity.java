/*
 * Lets the signed-in user change their certificate PIN through three masked fields, each fed by
 * its own in-app keyboard instead of the system input method. Touching a field hides the system
 * keyboard and opens that field's KeyBoardView, which is created on first touch and then kept in a
 * field. The keyboard reports how many characters it holds, and the field mirrors that count as
 * asterisks. On submit, the real text is taken from the three keyboards and checked. It is then
 * sent to a person or company certificate call, chosen by the current user's identity type, and a
 * finished call closes the screen.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.cloudsign.KeyBoardViewManager;
import com.meltavan.hbhx.couple.apientity.User;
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

@Route(path = "/itsme/ChangeCertPasswordActivity")
public class ChangeCertPasswordActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.et_old_password)
    public EditText etOldPassword;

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

    /**
     * Holds the activity itself so the anonymous listeners below can pass it to toasts and
     * keyboard helpers.
     */
    private Context context = this;
    /**
     * Each keyboard is created only on the first touch of its field, so submitPasswordChange
     * refuses to go on while any of the three is still null because that field was never touched.
     */
    private KeyBoardView oldPasswordKeyboard;
    private KeyBoardView newPasswordKeyboard;
    private KeyBoardView confirmPasswordKeyboard;
    /**
     * Filled from the keyboards only at submit time and read by the two change methods, so they
     * must be set before either request starts.
     */
    private String newCertPassword;
    private String confirmCertPassword;
    private String oldCertPassword;
    /**
     * Current user from UserManager, read in initData; its identityType picks the company or
     * person path, and its phone number is sent with the request.
     */
    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_cert_password;
    }

    @Override
    public void initRegister() {
    }

    /**
     * Routes input for the three fields to the custom keyboards. setEditTextNotPopup is applied to
     * each field, and each touch listener hides the system keyboard for the touched view, opens
     * the matching custom keyboard, then focuses the field and puts the cursor after its masked
     * text.
     */
    @Override
    public void initData() {

        user = UserManager.getInstance().getCurrentUser();

        KeyBoardViewManager.setEditTextNotPopup(context, etOldPassword);
        KeyBoardViewManager.setEditTextNotPopup(context, etNewPassword);
        KeyBoardViewManager.setEditTextNotPopup(context, etConfirmPassword);

        etOldPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyBoardView.hideKeyboard(view);
                showOldPasswordKeyboard();
                etOldPassword.requestFocus();
                etOldPassword.setSelection(etOldPassword.getText().length());
                // Returning false leaves the touch unconsumed, so the EditText still handles it as
                // usual after the custom keyboard is shown.
                return false;
            }
        });

        etNewPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyBoardView.hideKeyboard(view);
                showNewPasswordKeyboard();
                etNewPassword.requestFocus();
                etNewPassword.setSelection(etNewPassword.getText().length());
                return false;
            }
        });

        etConfirmPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyBoardView.hideKeyboard(view);
                showConfirmPasswordKeyboard();
                etConfirmPassword.requestFocus();
                etConfirmPassword.setSelection(etConfirmPassword.getText().length());
                return false;
            }
        });
    }

    @Override
    public void initListener() {

        tvTitle.setText(getString(R.string.modify_certificate_pwd));

    }

    /**
     * Handles clicks wired up by the view binding: back closes the screen without sending
     * anything, and confirm runs submitPasswordChange.
     */
    @OnClick({R.id.iv_back, R.id.iv_new_show, R.id.iv_confirm_show, R.id.tv_sure})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_sure:
                submitPasswordChange();
                break;
        }

    }

    /**
     * Validates and sends the change. Checks run in this order, and the first failure shows a
     * warning and returns: all three keyboards exist, all three inputs are exactly 6 characters,
     * new equals confirm, and new differs from old. For example, old 111111, new 222222 and
     * confirm 222223 fail at the third check.
     */
    private void submitPasswordChange() {

        if (oldPasswordKeyboard == null || newPasswordKeyboard == null || confirmPasswordKeyboard == null) {
            ItsmeToast.showWarning(context, "请设置6位的证书密码");
            return;
        }

        // takeInput gives the real characters typed; the EditTexts only ever hold asterisks, so
        // their text cannot be used here.
        oldCertPassword = oldPasswordKeyboard.takeInput();
        newCertPassword = newPasswordKeyboard.takeInput();
        confirmCertPassword = confirmPasswordKeyboard.takeInput();

        // The masked fields are blanked before validation, so after any outcome, including a
        // failed check, the user sees empty fields.
        etOldPassword.setText("");
        etNewPassword.setText("");
        etConfirmPassword.setText("");

        // A 5-character entry in any one field rejects the whole submission with the same warning
        // used when a field was never touched.
        if (oldCertPassword.length() != 6 || newCertPassword.length() != 6 || confirmCertPassword.length() != 6) {
            ItsmeToast.showWarning(context, "请设置6位的证书密码");
            return;
        }

        if (!newCertPassword.equals(confirmCertPassword)) {
            //两次输入的新证书密码不一致
            ItsmeToast.showWarning(context, "两次输入的新证书密码不一致");
            return;
        }

        // Runs after the match check, so comparing old with new also covers the confirmation.
        if (oldCertPassword.equals(newCertPassword)) {
            ItsmeToast.showWarning(context, "新密码不能与原密码重复");
            return;
        }

        // "0" in identityType selects the company certificate call; any other value, including a
        // null identityType, goes to the person call.
        if ("0".equals(user.identityType)) {
            //表示是企业用户，需要调用企业用户的接口
            changeCompanyCertPassword();
        } else {
            //个人用户修改证书密码
            changePersonCertPassword();
        }

    }

    /**
     * Sends the phone number, old PIN and new PIN through PersonCertUtils.callCertOperation while
     * a loading indicator shows. Both callbacks hide the indicator and toast the text they
     * receive; only onFinish also closes the screen, so after an error the user stays and can
     * retry.
     */
    private void changePersonCertPassword() {

        showLoading(false);

        PersonCertUtils.callCertOperation(user.phoneNumber, oldCertPassword, newCertPassword, new CommonCertUtils.CertListener() {
            @Override
            public void onError(String error) {

                hideLoading();
                ItsmeToast.showWarning(context, error);
            }

            @Override
            public void onFinish(String response) {

                hideLoading();
                ItsmeToast.showWarning(context, response);
                finish();
            }
        });
    }

    /**
     * Company version of changePersonCertPassword: CompanyCertUtils.changePin also receives the
     * user's enterprise name, and the callbacks behave the same way.
     */
    private void changeCompanyCertPassword() {

        showLoading(false);

        CompanyCertUtils.changePin(user.phoneNumber, user.entpriseName, oldCertPassword, newCertPassword, new CommonCertUtils.CertListener() {
            @Override
            public void onError(String error) {

                hideLoading();
                ItsmeToast.showWarning(context, error);
            }

            @Override
            public void onFinish(String response) {

                hideLoading();
                ItsmeToast.showWarning(context, response);
                finish();
            }
        });
    }

    /**
     * Opens the old-password keyboard, creating it with KeyBoardViewManager.getKeyBoardView on
     * first use and reusing that same instance on later touches.
     */
    private void showOldPasswordKeyboard() {

        if (oldPasswordKeyboard == null) {
            oldPasswordKeyboard = KeyBoardViewManager.getKeyBoardView(context, 6, 0);
        }

        // The listener is set anew on every show; its finish callback closes this keyboard, and
        // its size callback keeps the field's mask in step with the keyboard's buffer.
        oldPasswordKeyboard.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onSizeChanged(int hasBufferCount, int type) {

                //密码输入的处理
                StringBuilder stringBuilder = new StringBuilder();
                // Builds one asterisk per buffered character, so hasBufferCount 4 gives "****",
                // then moves the cursor to its end; the type argument is not used.
                for (int i = 0; i < hasBufferCount; i++) {
                    stringBuilder.append("*");
                }
                String content = stringBuilder.toString();
                etOldPassword.setText(content);
                etOldPassword.setSelection(content.length());

            }

            @Override
            public void finish() {
                oldPasswordKeyboard.dismiss();
            }


            @Override
            public void dismiss() {

            }
        });
        oldPasswordKeyboard.setCanceledOnTouchOutside(true);
        oldPasswordKeyboard.show();
    }

    /**
     * Same flow as showOldPasswordKeyboard for the new-password field, with its own instance
     * created with third argument 1 and masking into etNewPassword.
     */
    private void showNewPasswordKeyboard() {

        if (newPasswordKeyboard == null) {
            newPasswordKeyboard = KeyBoardViewManager.getKeyBoardView(context, 6, 1);
        }

        newPasswordKeyboard.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onSizeChanged(int hasBufferCount, int type) {

                //密码输入的处理
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < hasBufferCount; i++) {
                    stringBuilder.append("*");
                }
                String content = stringBuilder.toString();
                etNewPassword.setText(content);
                etNewPassword.setSelection(content.length());

            }

            @Override
            public void finish() {
                newPasswordKeyboard.dismiss();
            }


            @Override
            public void dismiss() {

            }
        });
        newPasswordKeyboard.setCanceledOnTouchOutside(true);
        newPasswordKeyboard.show();
    }

    /**
     * Same flow again for the confirmation field, using third argument 2 and masking into
     * etConfirmPassword.
     */
    private void showConfirmPasswordKeyboard() {
        if (confirmPasswordKeyboard == null) {
            confirmPasswordKeyboard = KeyBoardViewManager.getKeyBoardView(context, 6, 2);
        }

        confirmPasswordKeyboard.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onSizeChanged(int hasBufferCount, int type) {

                //密码输入的处理
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < hasBufferCount; i++) {
                    stringBuilder.append("*");
                }
                String content = stringBuilder.toString();
                etConfirmPassword.setText(content);
                etConfirmPassword.setSelection(content.length());

            }

            @Override
            public void finish() {
                confirmPasswordKeyboard.dismiss();
            }


            @Override
            public void dismiss() {

            }
        });
        confirmPasswordKeyboard.setCanceledOnTouchOutside(true);
        confirmPasswordKeyboard.show();
    }
}
