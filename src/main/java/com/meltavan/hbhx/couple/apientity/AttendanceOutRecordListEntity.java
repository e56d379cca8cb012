/*
 * A page of attendance records together with the total page count.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.RecordEntity;

import java.util.List;

public class AttendanceOutRecordListEntity {
    //总页数
    public int pages;
    public List<RecordEntity> records;
}
