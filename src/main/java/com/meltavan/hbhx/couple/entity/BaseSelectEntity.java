/*
 * Holds one isSelect flag, false until set.
 */
package com.meltavan.hbhx.couple.entity;

public class BaseSelectEntity {
    public boolean isSelect;

}
