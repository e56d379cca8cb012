/*
 * Lists payments not yet invoiced, one row per ToBeInvoiceEntity, with the amount prefixed by ¥,
 * the pay time, package name and quantity.
 */
package com.meltavan.isme.adapter.mealadapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.mealentity.ToBeInvoiceEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 待开
 */

public class UnOpenInvoiceAdapter extends CommonAdapter<ToBeInvoiceEntity> {
    public UnOpenInvoiceAdapter(Context context, List<ToBeInvoiceEntity> datas) {
        super(context, R.layout.item_invoice_unopen, datas);
    }

    @Override
    public void convert(ViewHolder holder, ToBeInvoiceEntity toBeInvoiceEntity, int position) {
        holder.setText(R.id.tv_total_money, "¥" + StringUtils.formatMoney(toBeInvoiceEntity.amount))
                .setText(R.id.tv_time, toBeInvoiceEntity.payTime)
                .setText(R.id.tv_meal_name, toBeInvoiceEntity.packageName)
                .setText(R.id.tv_num, "数量：" + toBeInvoiceEntity.number);
        // The open-invoice action goes to the inherited listener; unlike the merge list, this row
        // keeps no selection state.
        holder.setOnClickListener(R.id.tv_open_invoice, mOnClickListener);
    }
}
