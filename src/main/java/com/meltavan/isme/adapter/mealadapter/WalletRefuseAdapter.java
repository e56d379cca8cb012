/*
 * Lists rejected wallet applications, showing the enterprise name and the audit time after a 驳回时间
 * label.
 */
package com.meltavan.isme.adapter.mealadapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.mealentity.CompnayWalletEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 钱包申请被拒绝
 */

public class WalletRefuseAdapter extends CommonAdapter<CompnayWalletEntity> {
    public WalletRefuseAdapter(Context context, List<CompnayWalletEntity> datas) {
        super(context, R.layout.item_company_wallet_refuse, datas);
    }

    @Override
    public void convert(ViewHolder holder, CompnayWalletEntity compnayWalletEntity, int position) {
        // Only these two fields are bound, and no click handling is set on the row here.
        holder.setText(R.id.tv_refuse_time, "驳回时间：" + compnayWalletEntity.auditTime)
                .setText(R.id.tv_company_name, compnayWalletEntity.enterpriseName);
    }
}
