/*
 * Single int result under the key total.
 */
package com.meltavan.hbhx.couple.entity;

public class UnReadMsgEntity {
    //未读消息数
    public int total;
}
