/*
 * Shows a centered dialog that names the signers whose names did not match, with one button that
 * closes it. The caller passes the signers to setMismatchList before initViews runs. initViews
 * joins their signatoryTrueName values into a formatted message. The names are shown in red and
 * underlined, and the rest of the text in dark grey. A null or empty list makes initViews return
 * early and leaves tv_content as the layout defines it.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

import java.util.List;

/**
 * 发起签署名字不匹配弹窗
 */
public class StartSignMismatchDialog extends BaseDialog {

    /**
     * Public, so the binding class can assign these fields directly; they are null before binding
     * and after unbind.
     */
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    /**
     * Held by reference, not copied, and read only when initViews runs.
     */
    private List<SignerInfoEntity> mismatchList;

    public StartSignMismatchDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_start_sign_mismatch;
    }

    @Override
    public void initViews() {
        if (null == mismatchList || mismatchList.size() == 0) {
            return;
        }

        // Joins the names with '、' between them and none after the last one. For the names A, B
        // and C this gives A、B、C; a single name gives just that name.
        String signatoryName = "";
        for (int i=0; i<mismatchList.size(); i++) {
            if (i != mismatchList.size() - 1) {
                signatoryName += mismatchList.get(i).signatoryTrueName + "、";
            } else {
                signatoryName += mismatchList.get(i).signatoryTrueName;
            }
        }
        // Both span ranges assume the formatted text starts with signatoryName. For a joined name
        // of length 3, characters 0 to 3 get red plus an underline, and 3 to the end get grey.
        String mismatchInfo = getContext().getString(R.string.format_mismatch_info_error, signatoryName);
        SpannableString spannable = new SpannableString(mismatchInfo);
        spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_e60012)),
                0, signatoryName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new UnderlineSpan(), 0, signatoryName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_323232)),
                signatoryName.length(), mismatchInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannable);
    }

    @Override
    public void initData() {

    }

    /**
     * Returns this so the call can be chained with the other setup calls; it has effect only if
     * made before initViews.
     */
    public StartSignMismatchDialog setMismatchList(List<SignerInfoEntity> mismatchList) {
        this.mismatchList = mismatchList;
        return this;
    }

    @OnClick(R.id.tv_sure)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Closes the dialog only if it is still showing; nothing else is reported for this
                // button.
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

}
