/*
 * Three public strings, the same as CheckSealButtonParam's fields minus userName.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class CheckSealPositionInfoParam {

    /** 代签统一补偿id */
    public String agentUnifyPatchId;
    /** 合同id */
    public String documentId;
    /** 是否企业用户 */
    public String isEnterprise;
}
