/*
 * Holds one string, activity_id, as the whole result.
 */
package com.meltavan.hbhx.couple.entity;

public class ErCodeEntity {
    public String activity_id;
}
