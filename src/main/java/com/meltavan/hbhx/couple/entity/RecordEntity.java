package com.meltavan.hbhx.couple.entity;

/**
 * One attendance record. position is the JSON text of a SignPlanPosition.
 */
public class RecordEntity {
    public String name;
    public String phoneNumber;
    //打卡时间（yyyy-MM-dd HH:mm:ss）
    public String checkInTime;
    //星期几
    public String dayNameInWeek;
    public String position;
    public String remark;
}
