/*
 * Lets a signed-in user change the login password. The three entries are read, the new one is
 * checked for format and against the confirmation, and SHA-256/Base64 hashes of the old and new
 * passwords are sent to the server. Two eye icons switch the new and confirm fields between masked
 * and plain text, and each icon's selected state is the flag for that. ButterKnife binds the views
 * and routes clicks to onClick, which dispatches to a toggle or to the submit path. submitListener
 * receives the server answer: success shows a dialog whose only button closes the screen, and
 * onDestroy cancels the listener.
 */
package com.meltavan.isme.activity.common;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.EncryptUtil;
import com.meltavan.hbhx.couple.util.RegUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.yinglan.keyboard.HideUtil;

import java.util.HashMap;

/**
 * 功能：修改登陆密码<br>
 *
 */
@Route(path = "/itsme/ModifyLoginPwdActivity")
public class ModifyLoginPwdActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_old_password)
    public EditText etOldPassword;
    @BindView(R.id.et_new_password)
    public EditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    public EditText etConfirmPassword;
    @BindView(R.id.iv_new_show)
    public ImageView ivNewShow;
    @BindView(R.id.iv_confirm_show)
    public ImageView ivConfirmShow;
    @BindView(R.id.btn_confirm)
    public TextView btnConfirm;

    /**
     * Holds the activity as a Context so the anonymous listener and dialog code can pass it to
     * toasts and dialogs.
     */
    private Context context = this;

    /**
     * Hold the hashed forms of the entries from the last submit attempt; they are only ever
     * assigned from sha256Base64.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_login_pwd;
    }

    @Override
    public void initRegister() {
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.modify_login_pwd));
        ivNewShow.setSelected(false);//默认不显示明文密码
        ivConfirmShow.setSelected(false);
    }

    /**
     * 修改密码结果监听
     */
    private RxResultListener<Object> submitListener = new RxResultListener<Object>() {
        // Both failure paths hide the loading view, show the message and focus the old-password
        // field. The fields were already emptied before the request, so the user retypes all three
        // entries.
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
            etOldPassword.requestFocus();//光标定位密码输入框
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
            etOldPassword.requestFocus();//光标定位密码输入框
        }

        @Override
        public void onSuccess(String code, String msg, Object result) {
            // Hides the loading view started in submitPasswordChange before the success dialog
            // appears.
            hideLoading();
            showUpdateSuccessDialog();
        }
    };

    /**
     * One handler for all four clickable views. The generated binding calls it, and the view id
     * picks the action.
     */
    @OnClick({R.id.iv_back, R.id.iv_new_show, R.id.iv_confirm_show, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.iv_new_show:
                toggleNewPasswordVisibility();
                break;
            case R.id.iv_confirm_show:
                toggleConfirmPasswordVisibility();
                break;
            case R.id.btn_confirm:
                submitPasswordChange();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels submitListener when the screen is destroyed, after the base teardown has run.
        submitListener.cancel();
    }

    /**
     * Flips the new-password field between masked and plain display, with the icon's selected
     * state true meaning plain text. Changing the transformation method can move the cursor, so it
     * is put back after the last character, for example at index 8 for an 8-character entry.
     */
    private void toggleNewPasswordVisibility() {
        if (ivNewShow.isSelected()) {
            ivNewShow.setSelected(false);//显示密文
            etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//密码密文显示
        } else {
            ivNewShow.setSelected(true);//显示明文
            etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//密码明文显示
        }
        Spannable spanText = etNewPassword.getText();
        if (spanText != null) {
            Selection.setSelection(spanText, spanText.length());//保持光标在末尾
        }
    }

    /**
     * The dialog is not cancelable, so back or an outside tap cannot dismiss it. The sure button
     * is the only way out, and it finishes the activity.
     */
    private void showUpdateSuccessDialog() {
        CommonSureDialog dialog = new CommonSureDialog(context)
                .setTitle(getString(R.string.update_success))
                .setSureText(getString(R.string.confirm));
        dialog.setCancelable(false);
        dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Same logic as toggleNewPasswordVisibility, applied to the confirm field and its icon.
     */
    private void toggleConfirmPasswordVisibility() {
        if (ivConfirmShow.isSelected()) {
            ivConfirmShow.setSelected(false);//显示密文
            etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//密码密文显示
        } else {
            ivConfirmShow.setSelected(true);//显示明文
            etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//密码明文显示
        }
        Spannable spanText = etConfirmPassword.getText();
        if (spanText != null) {
            Selection.setSelection(spanText, spanText.length());//保持光标在末尾
        }
    }

    /**
     * 修改密码提交
     */
    private void submitPasswordChange() {
        // All three entries are trimmed and hashed before any check runs, so later comparisons are
        // between hashes. An entry of "  abc " is hashed as "abc".
        oldPassword = EncryptUtil.sha256Base64(etOldPassword.getText().toString().trim());
        newPassword = EncryptUtil.sha256Base64(etNewPassword.getText().toString().trim());
        confirmPassword = EncryptUtil.sha256Base64(etConfirmPassword.getText().toString().trim());

        // Checks run in order and stop at the first failure: old password present, then new
        // password format on its plain trimmed text, then new and confirm hashes equal. The
        // confirm entry gets no format check of its own, because matching hashes mean it equals
        // the already-validated new password.
        if (StringUtils.isEditTextBlank(etOldPassword)) {
            ItsmeToast.showWarning(context, getString(R.string.set_old_login_pwd));
            return;
        }
        if (!RegUtil.isValidPassword(StringUtils.getTrimmedText(etNewPassword))) {
            ItsmeToast.showWarning(context, "密码格式错误");
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            ItsmeToast.showWarning(context, getString(R.string.please_input_same_pwd));
            return;
        }

        // Only the two hashes go into the request body; the confirm value serves only the equality
        // check.
        HashMap<String, Object> map = new HashMap<>();
        map.put("oldpassword", oldPassword);
        map.put("newpassword", newPassword);

        //清空明文密码
        etOldPassword.setText("");
        etNewPassword.setText("");
        etConfirmPassword.setText("");

        // Loading is shown just before the request, and every callback of submitListener hides it.
        showLoading(false);
        ApiManage.getInstance().updatePassword(map, submitListener);

    }


}
