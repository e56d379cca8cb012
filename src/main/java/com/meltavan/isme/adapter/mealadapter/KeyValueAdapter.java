/*
 * Shows a list of KeyValueEntity pairs, writing each key into tv_key and each value into tv_value.
 */
package com.meltavan.isme.adapter.mealadapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.mealentity.KeyValueEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * k-v 条目
 */
public class KeyValueAdapter extends CommonAdapter<KeyValueEntity> {

    /**
     * The caller supplies the layout, so any layout that contains tv_key and tv_value can be
     * reused; MealOutBalanceAdapter passes item_meal_balance.
     */
    public KeyValueAdapter(Context context, int layoutId, List<KeyValueEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, KeyValueEntity keyValueEntity, int position) {
        holder.setText(R.id.tv_key, keyValueEntity.key)
                .setText(R.id.tv_value, keyValueEntity.value);
    }
}
