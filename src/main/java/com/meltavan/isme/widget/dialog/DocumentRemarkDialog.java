/*
 * Shows a remark read-only in a centered dialog. When the remark is blank, it shows an empty-state
 * panel with hint text in place of the remark. The two setters store the remark and the hint, and
 * initData picks which view is visible. The close icon is the only control; it dismisses the
 * dialog.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

public class DocumentRemarkDialog extends BaseDialog {
    @BindView(R.id.tv_empty_hint)
    public TextView tvEmptyHint;
    @BindView(R.id.tv_remark)
    public TextView tvRemark;
    @BindView(R.id.ll_empty_hint)
    public LinearLayout llEmptyHint;


    private String hintText;
    private String remark;


    public DocumentRemarkDialog(@NonNull Context mContext) {
        super(mContext);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_document_remark;
    }

    @Override
    public void initViews() {
        // Lets a remark longer than tvRemark's bounds be scrolled inside the view.
        tvRemark.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void initData() {
        // The two visibilities are always opposite: a remark of null or only spaces shows the hint
        // panel and hides tvRemark, while "ok" does the reverse.
        llEmptyHint.setVisibility(StringUtils.isBlank(remark) ? View.VISIBLE : View.GONE);
        // Set whether or not the panel is visible, so an unset hint leaves the panel's text empty.
        tvEmptyHint.setText(hintText);
        tvRemark.setVisibility(StringUtils.isBlank(remark) ? View.GONE : View.VISIBLE);
        tvRemark.setText(remark);
    }

    public DocumentRemarkDialog setEmptyHint(String emptyHint) {
        hintText = emptyHint;
        return this;
    }

    public DocumentRemarkDialog setRemark(String remark) {
        this.remark = remark;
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

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        // The isShowing check avoids dismissing a dialog that is no longer on screen.
        if (isShowing()){
            dismiss();
        }
    }
}
