/*
 * Shows a centered text-entry dialog with cancel and confirm buttons and reports the user's choice
 * to an OnSelectListener. The chained setters only store the hint and the button labels. initData
 * copies each non-blank value onto the bound views, so blank values leave the layout's own text in
 * place. A tap on confirm passes the trimmed input to onConfirm and a tap on cancel calls
 * onCancel; neither tap closes the dialog, so the listener decides when to dismiss it. Every
 * dismiss hides the soft keyboard first.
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

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;
import com.yinglan.keyboard.HideUtil;

public class CommonInputDialog extends BaseDialog {

    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    private String hintContent;
    private String leftText;
    private String rightText;
    private OnSelectListener selectListener;

    public CommonInputDialog(@NonNull Context mContext) {
        super(mContext);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_input;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // A null or blank value skips the call, so the hint and the labels the layout defines stay
        // in place.
        if (!StringUtils.isBlank(hintContent)) {
            etContent.setHint(hintContent);
        }
        if (!StringUtils.isBlank(leftText)) {
            tvCancel.setText(leftText);
        }
        if (!StringUtils.isBlank(rightText)) {
            tvSure.setText(rightText);
        }
    }

    public CommonInputDialog setHintContent(String hintContent) {
        this.hintContent = hintContent;
        return this;
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before super.dismiss, while the dialog still holds its window.
        HideUtil.hideDialogSoftKeyboard(this);
        super.dismiss();
    }

    /**
     * Unlike the other setters, this writes straight to etContent, so it only works once the views
     * are bound.
     */
    public void setInputType(int inputType) {
        etContent.setInputType(inputType);
    }

    public CommonInputDialog setLeftText(String left) {
        this.leftText = left;
        return this;
    }

    public CommonInputDialog setRightText(String right) {
        this.rightText = right;
        return this;
    }

    /**
     * Both ids share this handler and the view id picks the callback; with no listener set, a tap
     * does nothing.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (selectListener != null) {
                    selectListener.onCancel();
                }
                break;
            case R.id.tv_sure:
                if (selectListener != null) {
                    // Leading and trailing spaces are trimmed, so an input of "  42 " reaches
                    // onConfirm as "42".
                    selectListener.onConfirm(etContent.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {

            getWindow().setGravity(Gravity.CENTER);
            // Set in onStart after super, so every time the dialog starts, its window is centered
            // and sized to its content.
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void onConfirm(String content);

        void onCancel();
    }
}
