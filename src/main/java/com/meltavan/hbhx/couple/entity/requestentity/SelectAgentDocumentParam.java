package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * conditionParams and status use the same status codes. page and pageSize default to 0.
 */
public class SelectAgentDocumentParam {

    /** 状态(0:待签 1:已签 2:已驳回) */
    public String conditionParams;
    /** 合同名称 */
    public String documentName;
    /** 是否企业用户 */
    public String isEnterprise;
    /** 页数 */
    public int page;
    /** 每页数量 */
    public int pageSize;
    /** 状态(0:待签 1:已签 2:已驳回) */
    public String status;
    /** 用户真实姓名 */
    public String trueName;
    /** 用户账号 */
    public String userName;
}
