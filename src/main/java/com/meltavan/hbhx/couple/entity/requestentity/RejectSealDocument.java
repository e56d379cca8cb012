/*
 * Six public string fields, no methods; each starts null until a caller assigns it.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class RejectSealDocument {

    /** 代签统一补偿id */
    public String agentUnifyPatchId;
    /** 合同id */
    public String documentId;
    public String documentSignHash;
    /** 是否是企业用户 */
    public String isEnterprise;
    /** 驳回备注 */
    public String remarks;
    public String userName;
}
