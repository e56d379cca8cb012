package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * visit_table_status takes the same codes as in VisitTableListParam.
 */
public class StopOrRecoverVisitParam {

    /** 用户类型（1渠道用户 2会员用户 3合作商用户） */
    public String user_type;
    /** 访客编号 */
    public String visit_table_id;
    /** 暂停/启用（1创建 3已发布 4已暂停 5已关闭 6已完成） */
    public String visit_table_status;
}
