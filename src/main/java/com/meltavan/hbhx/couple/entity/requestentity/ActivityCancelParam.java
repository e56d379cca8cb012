package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * 活动参数类
 *
 */
public class ActivityCancelParam {
    /**
     * 活动编号
     */
    public String activity_id;
    /**
     * 1创建 2撤销 3已签约 4未签约 5已完成
     */
    public String[] activity_status;
}
