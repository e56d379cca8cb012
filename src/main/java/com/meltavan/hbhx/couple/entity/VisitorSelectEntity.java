package com.meltavan.hbhx.couple.entity;

/**
 * Filter chosen in the visitor list views. The fragments copy it into the list request.
 */
public class VisitorSelectEntity {
    public String keywords;
    public String create_time_start;
    public String create_time_stop;
    public String end_time_start;
    public String end_time_stop;
    public String visit_table_status;
    /** 是否时实名录入（1实名录入 2全部） */
    public String real_name_flag;
    /** 有效渠道用户（1可报到 2不可报到） */
    public String effective_flag;
}
