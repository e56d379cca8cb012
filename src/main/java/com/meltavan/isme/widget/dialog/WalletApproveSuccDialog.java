/*
 * Shows a centered success dialog with one confirm button that closes it and then notifies an
 * optional OnSureClickListener. It holds no text or data; initViews and initData are empty, and
 * everything shown comes from the layout.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

public class WalletApproveSuccDialog extends BaseDialog {

    /**
     * Optional; while it is null, the confirm button only closes the dialog.
     */
    private OnSureClickListener onSureClickListener;

    public WalletApproveSuccDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wallet_approve_succ;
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
        if (null != getWindow()) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // The guard skips dismiss if the dialog is already closed, but the listener is still
        // called after it.
        if (isShowing()) {
            dismiss();
        }
        if (null != onSureClickListener) {
            onSureClickListener.onSureClick();
        }
    }

    /**
     * Replaces any earlier listener; passing null makes confirm close the dialog without
     * reporting.
     */
    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    public interface OnSureClickListener {
        void onSureClick();
    }

}
