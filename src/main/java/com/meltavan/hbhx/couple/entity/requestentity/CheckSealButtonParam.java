/*
 * Four public string fields with no methods or checks; unset fields remain null.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class CheckSealButtonParam {

    /** 代签统一补偿id */
    public String agentUnifyPatchId;
    /** 合同id */
    public String documentId;
    /** 是否企业 */
    public String isEnterprise;
    /** 用户账号 */
    public String userName;
}
