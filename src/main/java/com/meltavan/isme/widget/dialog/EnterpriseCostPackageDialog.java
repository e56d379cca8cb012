/*
 * initData compares the two counts once during onCreate and picks which of Launch, Buy and the
 * error line is shown. Every button closes the dialog after its own action. Buy opens the sign
 * package screen through ARouter, Launch notifies the listener, and cancel only closes.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Centered dialog showing what an operation costs against the enterprise's remaining copies.
 * Launch is offered when the copies cover the cost, otherwise Buy. Both counts must be set before
 * initData reads them.
 */
public class EnterpriseCostPackageDialog extends BaseDialog {

    @BindView(R.id.tv_cost_count)
    public TextView tvCostCount;
    @BindView(R.id.tv_available_count)
    public TextView tvAvailableCount;
    @BindView(R.id.tv_error)
    public TextView tvError;
    @BindView(R.id.tv_launch)
    public TextView tvLaunch;
    @BindView(R.id.tv_buy)
    public TextView tvBuy;

    private int costCount;
    private int availableCount;
    private OnClickListener clickListener;

    public EnterpriseCostPackageDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_enterprise_cost_package;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        tvCostCount.setText(String.valueOf(costCount));
        tvAvailableCount.setText(String.valueOf(availableCount));
        // Equal counts count as enough. With cost 3 and available 5, Launch is visible, Buy is
        // gone and the error is INVISIBLE. With cost 6 and available 5, Buy and the error are
        // visible and Launch is gone. Unset counts are both 0, which also counts as enough.
        boolean enough = costCount <= availableCount;
        tvLaunch.setVisibility(enough ? View.VISIBLE : View.GONE);
        tvBuy.setVisibility(enough ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the space of the error line when it is hidden.
        tvError.setVisibility(enough ? View.INVISIBLE : View.VISIBLE);
    }

    public EnterpriseCostPackageDialog setCostCount(int costCount) {
        this.costCount = costCount;
        return this;
    }

    public EnterpriseCostPackageDialog setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
        return this;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_buy, R.id.tv_launch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                ARouter.getInstance().build("/itsme/SignPackageActivity").navigation();
                break;
            case R.id.tv_launch:
                // If no listener is set, Launch only closes the dialog.
                if (clickListener != null) {
                    clickListener.onLaunch();
                }
                break;
            default:
                break;
        }
        // This runs for all three buttons, including cancel, which lands in the default branch.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onLaunch();
    }
}
