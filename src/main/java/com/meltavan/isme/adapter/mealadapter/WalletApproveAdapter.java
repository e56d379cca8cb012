/*
 * Lists wallet applications waiting for review. Each row shows the enterprise name, the
 * applicant's reason, and the application time after a 申请时间 label.
 */
package com.meltavan.isme.adapter.mealadapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.mealentity.CompnayWalletEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 钱包申请审核
 */

public class WalletApproveAdapter extends CommonAdapter<CompnayWalletEntity> {
    public WalletApproveAdapter(Context context, List<CompnayWalletEntity> datas) {
        super(context, R.layout.item_company_wallet_approve, datas);
    }

    @Override
    public void convert(ViewHolder holder, CompnayWalletEntity compnayWalletEntity, int position) {
        // The reason is shown without a label, while the time gets a prefix.
        holder.setText(R.id.tv_company_name, compnayWalletEntity.enterpriseName)
                .setText(R.id.tv_approve_reason, compnayWalletEntity.applyReason)
                .setText(R.id.tv_approve_time, "申请时间：" + compnayWalletEntity.applyTime);
    }
}
