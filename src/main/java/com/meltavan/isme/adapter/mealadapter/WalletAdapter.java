/*
 * Lists company wallets, showing each enterprise name and its available package balance after the
 * 套餐可用份数 label.
 */
package com.meltavan.isme.adapter.mealadapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.mealentity.CompnayWalletEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 公司钱包
 */

public class WalletAdapter extends CommonAdapter<CompnayWalletEntity> {
    public WalletAdapter(Context context, List<CompnayWalletEntity> datas) {
        super(context, R.layout.item_company_wallet, datas);
    }


    @Override
    public void convert(ViewHolder holder, CompnayWalletEntity compnayWalletEntity, int position) {
        // balance is joined to the label as it is, so its string form is exactly what the user
        // sees.
        holder.setText(R.id.tv_company_name,compnayWalletEntity.enterpriseName)
                .setText(R.id.tv_num,"套餐可用份数："+compnayWalletEntity.balance);
    }
}
