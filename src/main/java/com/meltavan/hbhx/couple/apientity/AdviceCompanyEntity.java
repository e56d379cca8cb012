/*
 * A selectable company, listed in a wheel picker by its name through getShowText.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.basicsui.jsc.kit.wheel.base.IWheel;

public class AdviceCompanyEntity implements IWheel {
    /**
     * 反映单位ID
     */
    public String companyId;
    /**
     * 反映单位名称
     */
    public String companyName;

    @Override
    public String getShowText() {
        return companyName;
    }
}
