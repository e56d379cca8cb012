/*
 * Names one order filter option by its type code and display name, with selection state inherited
 * from BaseSelectEntity.
 */
package com.meltavan.hbhx.couple.entity.mealentity;

import com.meltavan.hbhx.couple.entity.BaseSelectEntity;

public class OrderStateEntity extends BaseSelectEntity {

    public String type;//0查询所有 1个人订单 2企业订单 3表示待付款 4待开票 5已付款含开票中及已开票 6表示开票  7套餐扣减 ···
    public String name;

    /**
     * Sets the inherited isSelect as well as type and name.
     */
    public OrderStateEntity(boolean isSelect , String type, String name) {
        this.isSelect = isSelect;
        this.type = type;
        this.name = name;
    }
}
