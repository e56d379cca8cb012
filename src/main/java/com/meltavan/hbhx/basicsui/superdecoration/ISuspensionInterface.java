package com.meltavan.hbhx.basicsui.superdecoration;

/**
 * An item of a list grouped under floating headers (see SuspensionDecoration).
 */
public interface ISuspensionInterface {

    boolean isShowSuspension();

    /**
     * The group header's text, e.g. a name's initial.
     */
    String getSuspensionTag();
}
