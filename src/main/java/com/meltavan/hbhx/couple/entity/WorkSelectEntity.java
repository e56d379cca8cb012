package com.meltavan.hbhx.couple.entity;

/**
 * Filter chosen in the activity and attendance select views.
 */
public class WorkSelectEntity {
    //关键字
    public String key;
    public String startTime;
    public String endTime;
    public String selectTime;
}
