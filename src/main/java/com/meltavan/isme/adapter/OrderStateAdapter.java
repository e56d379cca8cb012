/*
 * Shows each order state's name in an item_order_state row and mirrors its isSelect flag as the
 * text view's selected state, which a selector in the layout can use to highlight the chosen
 * state.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.mealentity.OrderStateEntity;
import com.meltavan.isme.R;

import java.util.List;

public class OrderStateAdapter extends CommonAdapter<OrderStateEntity> {

    public OrderStateAdapter(Context context, List<OrderStateEntity> datas) {
        super(context, R.layout.item_order_state, datas);
    }

    @Override
    public void convert(ViewHolder holder, OrderStateEntity data, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(data.name);
        tvName.setSelected(data.isSelect);
    }
}
