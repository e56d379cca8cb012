/*
 * Holds one boolean, isCanSeal, as the whole result.
 */
package com.meltavan.hbhx.couple.entity;

public class CheckSealButtonEntity {
    public boolean isCanSeal;
}
