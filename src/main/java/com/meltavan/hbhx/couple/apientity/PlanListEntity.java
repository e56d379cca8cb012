/*
 * A page of AttendancePlanEntity records with the total count and page count.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;

import java.util.List;

public class PlanListEntity {
    public int total;
    public int pages;
    public List<AttendancePlanEntity> records;
}
