/*
 * Describes a seal by id, integer size and picture string.
 */
package com.meltavan.hbhx.couple.entity.jsbridgeentity;

public class SealParam {
    public String sealId;
    public int sealSize;
    public String sealPic;
}
