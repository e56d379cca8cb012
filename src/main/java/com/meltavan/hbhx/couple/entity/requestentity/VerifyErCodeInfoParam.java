package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * remarks applies to rejection. signOrRejectType chooses between signing and rejecting.
 */
public class VerifyErCodeInfoParam {

    /** 代签统一补偿id */
    public String agentUnifyPatchId;
    /** 合同id */
    public String documentId;
    /** 二维码uuid */
    public String erUuid;
    /** 是否企业用户 */
    public String isEnterprise;
    /** 驳回原因 */
    public String remarks;
    /** 角色（角色代码） */
    public String role;
    /** 签署类型（0:签署 1:驳回） */
    public String signOrRejectType;
}
