/*
 * Renders orders whose payStatus equals OrderState.YSX's value, the opposite of NormalOrderItem's
 * test. It fills the same four text fields through the holder but uses its own layout, and it sets
 * no arrow.
 */
package com.meltavan.isme.adapter.itemdelegate;

import com.meltavan.hbhx.basics.util.rvadapter.base.BaseItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.mealentity.OrderEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.enumeration.OrderState;

public class OverTimeOrderItem extends BaseItemViewDelegate<OrderEntity> {

    @Override
    public boolean isForViewType(OrderEntity orderEntity, int position) {
        // Calling equals on the constant means a null payStatus returns false instead of throwing.
        return OrderState.YSX.getValue().equals(orderEntity.payStatus);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_order_over_time;
    }

    @Override
    public void convert(ViewHolder holder, OrderEntity entity, int position) {
        holder.setText(R.id.tv_order_name, entity.packageName)
                .setText(R.id.tv_order_id, entity.orderCode)
                .setText(R.id.tv_order_num, "数量：" + entity.number)
                .setText(R.id.tv_order_state, OrderState.getNameByValue(entity.payStatus));
    }
}
