/*
 * Shows a centered confirmation dialog for switching identity, with an optional title, an identity
 * line and cancel and confirm buttons. Callers supply texts through chained setters before
 * initViews runs and register an OnClickListener. initViews skips any value that
 * StringUtils.isBlank accepts, which keeps the layout's own text for it. Each button calls its
 * listener method first and then dismisses, so the listener runs while the dialog is still
 * showing.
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
 * 切换身份弹窗
 */
public class SwitchIdentityDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_identity_name)
    public TextView tvIdentityName;
    /**
     * title and identityName are used only in initViews; setting them after it runs does not
     * change the views.
     */
    private String title;
    private String identityName;
    /**
     * Optional; while it is null, both buttons only close the dialog.
     */
    private OnClickListener onClickListener;

    public SwitchIdentityDialog(@NonNull Context context) {
        super(context);
    }

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_switch_identity;
    }

    @Override
    public void initViews() {
        if (!StringUtils.isBlank(title)) {
            tvTitle.setText(title);
        }
        if (!StringUtils.isBlank(identityName)) {
            // identityName goes into R.string.format_identity_name and is not shown as the raw
            // text.
            tvIdentityName.setText(getContext().getString(R.string.format_identity_name, identityName));
        }
    }

    @Override
    public void initData() {

    }

    public SwitchIdentityDialog setIdentityName(String identityName) {
        this.identityName = identityName;
        return this;
    }

    /**
     * Stores the text for initViews; it is separate from Dialog.setTitle and does not override it.
     */
    public SwitchIdentityDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The listener is called before dismiss, unlike in the photo-source and wallet
                // dialogs.
                if (null != onClickListener) onClickListener.onCancel();
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_sure:
                if (null != onClickListener) onClickListener.onConfirm();
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != getWindow()) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Replaces any earlier listener, and there is one slot for both buttons.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
