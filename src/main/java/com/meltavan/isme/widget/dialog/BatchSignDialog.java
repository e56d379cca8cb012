/*
 * Shows a centered, content-sized dialog whose title and body text are set by the caller, plus a
 * cancel view that closes it and then notifies an optional listener. tvTitle and tvContent are
 * filled by ButterKnife binding, so setTitle and setContent work only after that binding has run.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

/**
 * 批量签署提示
 */
public class BatchSignDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_content)
    public TextView tvContent;

    private OnClickListener clickListener;

    public BatchSignDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_batch_sign;
    }

    @Override
    public void initViews() {

    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void initData() {

    }

    /**
     * Dismisses only while showing, so a click that arrives after the dialog has already closed
     * still reaches the listener without a second dismiss. The listener is optional and may be
     * null.
     */
    @OnClick(R.id.tv_cancel)
    public void onClick(View view) {
        if (this.isShowing()) {
            dismiss();
        }
        if (null != clickListener) {
            clickListener.onCancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window can be null, so gravity and wrap-content size are applied only when it
        // exists. Doing this in onStart reapplies them each time the dialog starts.
        if (this.getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public interface OnClickListener {
        void onCancel();
    }
}
