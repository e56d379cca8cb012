/*
 * Four public string fields and no methods; each starts null until a caller sets it.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class AgentCheckTaskStatusParam {

    /** 代签统一补偿id */
    public String agentUnifyPatchId;
    /** 合同id */
    public String documentId;
    /** 是否企业用户 */
    public String isEnterprise;
    /** 待签名的组织（姓名） */
    public String signatoryEnterpriseName;

}
