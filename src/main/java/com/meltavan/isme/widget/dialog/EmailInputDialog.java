/*
 * Asks for an email address, prefilled from setEmail. Either button first closes the dialog and
 * then reports to the listener. setEmail takes effect only if called before the first show,
 * because initData reads the field once during onCreate.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

/**
 * 邮箱输入框：预填邮箱，取消或确认后关闭，确认时交出去掉首尾空格的邮箱
 */
public class EmailInputDialog extends BaseDialog {

    @BindView(R.id.et_email)
    public EditText etEmail;

    private String email;
    private OnSelectListener selectListener;

    public EmailInputDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_email_input;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        etEmail.setText(email);
        if (email != null) {
            etEmail.setSelection(email.length());
        }
    }

    public EmailInputDialog setEmail(String email) {
        this.email = email;
        return this;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        if (isShowing()) {
            dismiss();
        }
        // With no listener the dialog still closes, but nothing is reported.
        if (selectListener == null) {
            return;
        }
        if (view.getId() == R.id.tv_sure) {
            selectListener.onConfirm(etEmail.getText().toString().trim());
        } else {
            selectListener.onCancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            // Runs on every start: the transparent window from BaseDialog is centered and shrunk
            // to fit the layout's own size.
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void onConfirm(String email);

        void onCancel();
    }
}
