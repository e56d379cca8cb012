/*
 * Four public string fields and no methods; the role is a free-text code, unchecked here.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class GetSignatoryRoleInfoParam {

    /** 代签统一补偿id */
    public String agentUnifyPatchId;
    /** 合同id */
    public String documentId;
    /** 企业名称 */
    public String enterpriseName;
    /** 角色（角色代码） */
    public String userRole;

}
