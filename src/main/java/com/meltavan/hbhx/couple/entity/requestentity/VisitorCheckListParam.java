/*
 * Request filter for the visitor check-in list: a form id and a check-in time range.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class VisitorCheckListParam {
    /** 表单编号 */
    public String visit_table_id;
    /** 报到时间范围开始 */
    public String check_in_time_start;
    /** 报到时间范围截止 */
    public String check_in_time_stop;
}
