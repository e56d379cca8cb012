/*
 * Nine public string fields, no methods; even the sequence and template type codes are free text,
 * so no range is enforced and unset fields stay null.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class ContractLaunchParam {

    /** 合同内容 */
    public String content;
    /** 合同名称 */
    public String documentName;
    /** 企业名称 */
    public String enterpriseName;
    /** 是否企业用户 */
    public String isEnterprise;
    /** 签署顺序 */
    public String signSequenceType;
    /** 合同模板编号 */
    public String templateId;
    /** 合同模板类型 */
    public String templateType;
    /** 用户真实姓名 */
    public String trueName;
    /** 用户账号 */
    public String userName;
}
