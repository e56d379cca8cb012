/*
 * Shows each order code string on its own row in tv_order_id; OpenInvoiceFailedAdapter uses it for
 * the codes after the first.
 */
package com.meltavan.isme.adapter.mealadapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 订单展开
 */

public class OrderIdAdapter extends CommonAdapter<String> {
    public OrderIdAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_order_list, datas);
    }

    @Override
    public void convert(ViewHolder holder, String s, int position) {
        holder.setText(R.id.tv_order_id, s);
    }
}
