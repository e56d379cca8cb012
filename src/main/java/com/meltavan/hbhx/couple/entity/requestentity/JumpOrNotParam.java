/*
 * Two public string fields, no methods; both start as null.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class JumpOrNotParam {

    /** 合同id */
    public String documentId;
    /** 是否是企业账号 1 */
    public String isEnterprise;
}
