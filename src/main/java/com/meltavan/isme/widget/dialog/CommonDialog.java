/*
 * Centered two-button dialog whose title, top text, button texts, button backgrounds and text
 * colors are all optional and are set through chained setters. The setters only store values, and
 * initViews applies each one that is non-blank or non-zero, so they must be set before it runs. A
 * button click first calls the matching OnSelectListener method and then dismisses the dialog if
 * it is still showing.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

/**
 * 通用对话框
 */
public class CommonDialog extends BaseDialog {

    @BindView(R.id.tv_cancel)
    public TextView tvCancel;

    @BindView(R.id.tv_sure)
    public TextView tvSure;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_top)
    public TextView tvTop;

    private String cancelText;
    private String sureText;
    private String title;
    /**
     * The color and background fields hold resource ids, not color values. A value of 0 means
     * unset and leaves the layout's value, since 0 is never a valid resource id.
     */
    private int titleTextColor;
    private int leftTextColor;
    private int rightTextColor;
    private String topText;
    private int leftBackground;
    private int rightBackground;

    private OnSelectListener selectListener;

    public CommonDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        // The title is shown only when it has text, and its color is applied only in that case.
        if (!StringUtils.isBlank(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            if (titleTextColor != 0) {
                // getColor turns the stored resource id into the actual color value.
                tvTitle.setTextColor(getContext().getResources().getColor(titleTextColor));
            }
        }
        // The top text is replaced, but its visibility is not changed.
        if (!StringUtils.isBlank(topText)) {
            tvTop.setText(topText);
        }
        if (!StringUtils.isBlank(cancelText)) {
            tvCancel.setText(cancelText);
        }
        if (!StringUtils.isBlank(sureText)) {
            tvSure.setText(sureText);
        }
        // Background ids must be drawable resources; 0 keeps the layout's background.
        if (leftBackground != 0) {
            tvCancel.setBackgroundResource(leftBackground);
        }
        if (rightBackground != 0) {
            tvSure.setBackgroundResource(rightBackground);
        }
        if (leftTextColor != 0) {
            tvCancel.setTextColor(getContext().getResources().getColor(leftTextColor));
        }
        if (rightTextColor != 0) {
            tvSure.setTextColor(getContext().getResources().getColor(rightTextColor));
        }
    }

    /**
     * Left and right map onto cancel and sure: setLeftText fills cancelText, which is shown on
     * tv_cancel.
     */
    public CommonDialog setLeftText(String leftText) {
        this.cancelText = leftText;
        return this;
    }

    public CommonDialog setLeftBackground(int leftBackground) {
        this.leftBackground = leftBackground;
        return this;
    }

    public CommonDialog setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
        return this;
    }

    /**
     * Fills sureText, which is shown on tv_sure.
     */
    public CommonDialog setRightText(String rightText) {
        this.sureText = rightText;
        return this;
    }

    public CommonDialog setRightBackground(int rightBackground) {
        this.rightBackground = rightBackground;
        return this;
    }

    public CommonDialog setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        return this;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    public CommonDialog setTopText(String topText) {
        this.topText = topText;
        return this;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        // Unlike CommonConfirmDialog, both buttons close this dialog even when no listener is set.
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (selectListener != null) {
                    selectListener.onCancel();
                }
                // The listener runs before the dismiss. The isShowing check skips the dismiss when
                // the listener has already closed the dialog.
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_sure:
                if (selectListener != null) {
                    selectListener.onSure();
                }
                if (isShowing()) {
                    dismiss();
                }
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
            // WRAP_CONTENT in both directions sizes the centered window to its content.
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        /**
         * 取消
         */
        void onCancel();

        /**
         * 确认
         */
        void onSure();
    }
}
