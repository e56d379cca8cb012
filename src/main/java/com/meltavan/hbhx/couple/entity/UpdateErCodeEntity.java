/*
 * Holds one string, erCode, returned after an activity code update.
 */
package com.meltavan.hbhx.couple.entity;

public class UpdateErCodeEntity {
    //新的活动二维码内容
    public String erCode;
}
