package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * The check-in range bounds are passed as plain strings, not dates.
 */
public class ExportCheckInTableParam {

    /** 报到时间范围开始 */
    public String check_in_time_start;
    /** 报到时间范围截止 */
    public String check_in_time_stop;
    /** 用户类型（1渠道用户 2会员用户 3合作商用户） */
    public String user_type;
    /** 表单编号 */
    public String visit_table_id;
}
