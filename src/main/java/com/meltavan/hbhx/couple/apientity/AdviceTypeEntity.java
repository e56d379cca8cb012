/*
 * Advice type option built in code from an ID and a name; the wheel picker shows the name.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.basicsui.jsc.kit.wheel.base.IWheel;

public class AdviceTypeEntity implements IWheel {
    public String adviceTypeId;
    public String adviceTypeName;

    /**
     * Both values are stored as given, with no checks.
     */
    public AdviceTypeEntity(String adviceTypeId, String adviceTypeName) {
        this.adviceTypeId = adviceTypeId;
        this.adviceTypeName = adviceTypeName;
    }

    @Override
    public String getShowText() {
        return adviceTypeName;
    }
}
