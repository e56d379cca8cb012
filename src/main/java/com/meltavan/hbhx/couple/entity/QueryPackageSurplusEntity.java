/*
 * Single int count of what remains, 0 unless set.
 */
package com.meltavan.hbhx.couple.entity;

public class QueryPackageSurplusEntity {
    /**
     * 剩余
     */
    public int surplus;
}
