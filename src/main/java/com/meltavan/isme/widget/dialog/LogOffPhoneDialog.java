/*
 * Verifies the phone number before deleting the account. The phone text is read once in initData,
 * so setPhone takes effect only if called before the first show. While the dialog is open, the
 * caller can change the get-code button through setGetCodeEnabled and setGetCodeText. Confirm
 * passes the typed code with surrounding spaces removed.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

/**
 * 注销账号短信验证框：显示手机号，获取验证码并确认。按钮只通知监听，由调用方决定何时关闭
 */
public class LogOffPhoneDialog extends BaseDialog {

    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;

    private String phone;
    private OnClickListener clickListener;

    public LogOffPhoneDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_log_off_phone;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        tvPhone.setText(phone);
    }

    public LogOffPhoneDialog setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * 以下两个方法直接写入视图，须在显示之后调用
     */
    public void setGetCodeEnabled(boolean enabled) {
        // A disabled TextView ignores taps, so onGetCode is not called while the button is off.
        tvGetCode.setEnabled(enabled);
    }

    public void setGetCodeText(String text) {
        tvGetCode.setText(text);
    }

    @OnClick({R.id.tv_get_code, R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        // With no listener set, every button click is ignored.
        if (clickListener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_code:
                clickListener.onGetCode();
                break;
            case R.id.tv_sure:
                // For example, " 123456 " becomes "123456", and an empty field gives "".
                clickListener.onConfirm(etCode.getText().toString().trim());
                break;
            case R.id.tv_cancel:
                clickListener.onCancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The Back key can still close the dialog through the platform's default cancel, and that path
     * does not call onCancel.
     */
    public interface OnClickListener {
        void onCancel();

        void onGetCode();

        void onConfirm(String authCode);
    }
}
