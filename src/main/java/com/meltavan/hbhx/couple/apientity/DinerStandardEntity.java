/*
 * One meal type with its code and maxPrice as strings; the wheel picker lists it by mealTypeName.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.basicsui.jsc.kit.wheel.base.IWheel;

/**
 * 餐饮信息标准实体类
 */
public class DinerStandardEntity implements IWheel {
    /**
     * 餐饮类型名称
     */
    public String mealTypeName;
    /**
     * 餐饮类型
     */
    public String mealType;
    /**
     * 餐饮标准
     */
    public String maxPrice;

    @Override
    public String getShowText() {
        return mealTypeName;
    }
}
