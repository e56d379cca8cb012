/*
 * One activity in a list, with registration and activity time ranges, address, info and a status
 * code, all as strings.
 */
package com.meltavan.hbhx.couple.entity;

public class ShowActivityListEntity{
    public  String register_end_time;

    public  String activity_addr;
    /**
     * 活动时间（开始-结束）
     */
    public String time_start;
    public String time_end;

    public  String register_start_time;

    public  String activity_id ;
    public  String activity_name;

    public  String activity_info;

    /**
     * 活动状态：0-未开始；1-进行中；2-已结束
     */
    public String activity_status;

}
