package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * activity_status is an array, so several status codes can be sent together.
 */
public class ShowActivityListParam {

    /** 活动关键字 */
    public String keywords;
    /** 页数 */
    public int page;
    /** 每页数量 */
    public int pageSize;
    /** 活动开始时间 */
    public String start_time;
    /** 活动结束时间 */
    public String end_time;
    public String user_type;
    /** 1创建 2撤销 3已签约 4未签约 */
    public String[] activity_status;
}
