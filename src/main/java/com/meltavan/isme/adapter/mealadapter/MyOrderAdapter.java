/*
 * Lists personal orders through two item delegates, normal and overtime, which are registered in
 * the constructor. The multi-type base picks a delegate for each OrderEntity.
 */
package com.meltavan.isme.adapter.mealadapter;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.mealentity.OrderEntity;
import com.meltavan.isme.adapter.itemdelegate.NormalOrderItem;
import com.meltavan.isme.adapter.itemdelegate.OverTimeOrderItem;

/**
 * 个人订单
 */

public class MyOrderAdapter extends MultiItemTypeAdapter<OrderEntity> {

    public MyOrderAdapter() {
        addItemViewDelegate(new NormalOrderItem());
        addItemViewDelegate(new OverTimeOrderItem());
    }
}
