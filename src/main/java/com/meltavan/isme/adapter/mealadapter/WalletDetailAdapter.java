/*
 * Shows enterprise wallet details as key and value rows. It binds the same way as KeyValueAdapter
 * but always uses the item_wallet_detail layout.
 */
package com.meltavan.isme.adapter.mealadapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.mealentity.KeyValueEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 企业钱包明细
 */

public class WalletDetailAdapter extends CommonAdapter<KeyValueEntity> {
    public WalletDetailAdapter(Context context, List<KeyValueEntity> datas) {
        super(context, R.layout.item_wallet_detail, datas);
    }

    @Override
    public void convert(ViewHolder holder, KeyValueEntity keyValueEntity, int position) {
        holder.setText(R.id.tv_key, keyValueEntity.key)
                .setText(R.id.tv_value, keyValueEntity.value);
    }
}
