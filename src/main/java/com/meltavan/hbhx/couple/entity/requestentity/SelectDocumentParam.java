package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * isEnterprise here uses 1 for personal and 2 for enterprise, not the 1 and 0 of other parameters.
 */
public class SelectDocumentParam {

    /** * 审核状态（0:待审核 1:审核通过 2:审核不通过）；
     *  * 状态（0:未发起 1:签署中 2:签署完成 3:保存 4:完成 5:撤销 6:驳回） */
    public String conditionParams;
    /** 2签署状态3文档状态4分类检索 */
    public String conditionType;
    /** 0:待签 1:已签 2:已驳回 3:可签约方式 4:其他方式 */
    public String filterType;
    /** 是否企业用户（1:个人用户 2:企业用户） */
    public String isEnterprise;
    /** 是否内置模板（0：否 1：是）（非必填） */
    public String isPosition;
    /** 页数 */
    public int page;
    /** 每页数量 */
    public int pageSize;
    /** 用户真实姓名（非必填） */
    public String trueName;
    /** 用户账号 */
    public String userName;
}
