/*
 * Centered confirm dialog with an optional title and message and two buttons whose clicks go to
 * OnClickListener. Chained setters keep the texts in fields, and initViews applies them, so they
 * must be set before it runs; any blank text leaves the layout as it is. Neither button dismisses
 * the dialog, so closing it is up to the listener or the caller.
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
 * 通用确认弹窗
 */
public class CommonConfirmDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_content)
    public TextView tvContent;

    @BindView(R.id.tv_cancel)
    public TextView tvCancel;

    @BindView(R.id.tv_sure)
    public TextView tvSure;

    private String title;
    private String cancelText;
    private String sureText;
    private String content;

    private OnClickListener clickListener;

    public CommonConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // Title and content are made visible only when they have text; otherwise their visibility
        // from the layout is kept.
        if (!StringUtils.isBlank(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isBlank(content)) {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }
        // Blank button texts keep the layout's default labels.
        if (!StringUtils.isBlank(cancelText)) {
            tvCancel.setText(cancelText);
        }
        if (!StringUtils.isBlank(sureText)) {
            tvSure.setText(sureText);
        }
    }

    @Override
    public void initData() {
    }

    public CommonConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CommonConfirmDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonConfirmDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public CommonConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        // With no listener set, both buttons do nothing.
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (clickListener != null) {
                    clickListener.onCancel();
                }
                break;
            case R.id.tv_sure:
                if (clickListener != null) {
                    clickListener.onSure();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_confirm;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            // WRAP_CONTENT in both directions sizes the centered window to the dialog's content.
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onSure();

        void onCancel();
    }
}
