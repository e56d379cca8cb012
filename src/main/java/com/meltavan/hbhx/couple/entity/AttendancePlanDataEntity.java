/*
 * Wraps one AttendancePlanEntity in plan, the only field of this result.
 */
package com.meltavan.hbhx.couple.entity;

public class AttendancePlanDataEntity {
    //当前加入的考勤计划
    public AttendancePlanEntity plan;
}
