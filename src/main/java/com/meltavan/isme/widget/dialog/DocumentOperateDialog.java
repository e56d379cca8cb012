/*
 * Asks for a typed reason in a centered dialog with a title, an input hint, and a marker that
 * shows when input is required. The setters only store values, which initData then puts on the
 * views. Cancel dismisses the dialog. Submit passes the trimmed reason to the listener and does
 * not dismiss. mustInput only drives the marker: submit forwards the text, even when empty,
 * whatever mustInput holds, so any required-input check falls to the listener.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

public class DocumentOperateDialog extends BaseDialog {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_red_circle)
    public ImageView ivRedCircle;
    @BindView(R.id.et_reason)
    public EditText etReason;

    private String hintText;
    private String title;
    private DocumentOperateDialog.OnClickListener selectListener;
    /**
     * Defaults to false, which keeps the red marker hidden unless setMustInput(true) is called.
     */
    private boolean mustInput;


    public DocumentOperateDialog(@NonNull Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_document_operate;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // The marker is VISIBLE for true and GONE for false, so it takes up no space when input is
        // optional.
        ivRedCircle.setVisibility(mustInput ? View.VISIBLE : View.GONE);
        // Applied without a blank check, so a null title or hint shows as empty.
        tvTitle.setText(title);
        etReason.setHint(hintText);
    }

    public DocumentOperateDialog setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    public DocumentOperateDialog setMustInput(boolean mustInput) {
        this.mustInput = mustInput;
        return this;
    }

    public DocumentOperateDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {

            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The binder calls this capitalized name directly, so renaming it means changing the binder
     * too.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (isShowing()){
                    dismiss();
                }
                break;
            case R.id.tv_submit:
                if (selectListener != null) {
                    // Trimmed text, so a reason of only spaces arrives as an empty string.
                    selectListener.onSubmit(etReason.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * Takes the nested submit callback, not a View.OnClickListener, and attaches nothing to any
     * view.
     */
    public void setOnClickListener(DocumentOperateDialog.OnClickListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnClickListener {
        void onSubmit(String content);
    }
}
