package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * Uses page_size in snake case. page and page_size are ints defaulting to 0, while all date bounds
 * are strings.
 */
public class VisitTableListParam {

    /** 有效时间开始日期 */
    public String create_time_start;
    /** 有效时间结束日期 */
    public String create_time_stop;
    /** 有效渠道用户（1可报到 2不可报到） */
    public String effective_flag;
    /** 报到结束时间 */
    public String end_time;
    /** 添加时间开始日期 */
    public String end_time_start;
    /** 添加时间结束日期 */
    public String end_time_stop;
    /** 关键字 */
    public String keywords;
    /** 页数 */
    public int page;
    /** 每一页条数 */
    public int page_size;
    /** 是否时实名录入（1实名录入 2全部） */
    public String real_name_flag;
    /** 报到开始时间 */
    public String start_time;
    /** 用户类型（1渠道用户 2会员用户 3合作商用户） */
    public String user_type;
    /** 暂停/启用（1创建 3已发布 4已暂停 5已关闭 6已完成） */
    public String visit_table_status;
}
