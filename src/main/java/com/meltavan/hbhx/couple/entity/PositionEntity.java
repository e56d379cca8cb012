/*
 * One point of a fence or location, stored as a pair of doubles.
 */
package com.meltavan.hbhx.couple.entity;

public class PositionEntity {
    //纬度
    public double lat;
    //经度
    public double lng;
}
