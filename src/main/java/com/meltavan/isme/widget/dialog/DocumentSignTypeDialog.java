/*
 * Offers four signing choices in a centered dialog and reports the chosen one to an
 * OnSignTypeSelectListener. The dialog keeps no state besides that listener, and its initViews and
 * initData do nothing. Each option's tap calls the matching listener method and then closes the
 * dialog.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

public class DocumentSignTypeDialog extends BaseDialog {
    @BindView(R.id.ll_lack_order_sign)
    public LinearLayout llLackOrderSign;
    @BindView(R.id.ll_order_sign)
    public LinearLayout llOrderSign;
    @BindView(R.id.ll_single_sign)
    public LinearLayout llSingleSign;
    @BindView(R.id.ll_batch_sign)
    public LinearLayout llBatchSign;


    /**
     * When no listener is set, a tap on any option only dismisses the dialog.
     */
    private OnSignTypeSelectListener selectListener;


    public DocumentSignTypeDialog(@NonNull Context mContext) {
        super(mContext);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_document_sign_type;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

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
     * Each branch notifies first and dismisses second, so the listener runs while the dialog is
     * still showing; the isShowing check skips dismiss if the dialog has already closed.
     */
    @OnClick({R.id.ll_lack_order_sign,  R.id.ll_order_sign,  R.id.ll_single_sign, R.id.ll_batch_sign})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_lack_order_sign:
                if (selectListener != null) {
                    selectListener.onLackOrderSign();
                }
                if (isShowing()){
                    dismiss();
                }
                break;
            case R.id.ll_order_sign:
                if (selectListener != null) {
                    selectListener.onOrderSign();
                }
                if (isShowing()){
                    dismiss();
                }
                break;
            case R.id.ll_single_sign:
                if (selectListener != null) {
                    selectListener.onSingleSign();
                }
                if (isShowing()){
                    dismiss();
                }
                break;
            case R.id.ll_batch_sign:
                if (selectListener != null) {
                    selectListener.onBatchSign();
                }
                if (isShowing()){
                    dismiss();
                }
                break;
        }
    }
    public void setOnSignTypeSelectListener(OnSignTypeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * One method per option: ll_single_sign calls onSingleSign, ll_batch_sign onBatchSign,
     * ll_order_sign onOrderSign and ll_lack_order_sign onLackOrderSign.
     */
    public interface OnSignTypeSelectListener {
        void onSingleSign();
        void onBatchSign();
        void onOrderSign();
        void onLackOrderSign();
    }
}
