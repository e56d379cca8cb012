/*
 * Renders an order row for every order whose payStatus differs from OrderState.YSX's value.
 * OverTimeOrderItem takes exactly the matching orders, so between them each order gets one layout.
 * convert writes the name, code, quantity and the state name looked up from payStatus through the
 * holder's chained setText calls.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.view.View;
import android.widget.ImageView;

import com.meltavan.hbhx.basics.util.rvadapter.base.BaseItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.mealentity.OrderEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.enumeration.OrderState;

public class NormalOrderItem extends BaseItemViewDelegate<OrderEntity> {

    @Override
    public boolean isForViewType(OrderEntity orderEntity,int position) {
        // A null payStatus fails equals, so such orders are rendered here.
        return !OrderState.YSX.getValue().equals(orderEntity.payStatus);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_order;
    }

    @Override
    public void convert(ViewHolder holder, OrderEntity entity, int position) {
        holder.setText(R.id.tv_order_name, entity.packageName)
                .setText(R.id.tv_order_id, entity.orderCode)
                .setText(R.id.tv_order_num, "数量：" + entity.number)
                .setText(R.id.tv_order_state, OrderState.getNameByValue(entity.payStatus));

        ImageView ivArrow = (ImageView) holder.getView(R.id.iv_arrow);
        // orderType 0 hides the arrow; any other value, for example 1, shows it.
        ivArrow.setVisibility(entity.orderType == 0 ? View.GONE : View.VISIBLE);
    }
}
