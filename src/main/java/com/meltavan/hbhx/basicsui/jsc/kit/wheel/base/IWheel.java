package com.meltavan.hbhx.basicsui.jsc.kit.wheel.base;

/**
 * An item a wheel can list; the wheel shows getShowText().
 */
public interface IWheel {

    String getShowText();
}
