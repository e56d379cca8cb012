package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * page and pageSize are strings here, and activity_status is a single string, not an array.
 */
public class SignHistoryParam {
    /** 活动关键字 */
    public String keywords;
    /** 页数 */
    public String page;
    /** 页面数量 */
    public String pageSize;
    /** 活动开始时间 */
    public String start_time;
    /** 活动结束时间 */
    public String end_time;
    /** 1创建 2撤销 3已签约 4未签约 */
    public String activity_status;
    /** 活动名称 */
    public String activity_name;
}
