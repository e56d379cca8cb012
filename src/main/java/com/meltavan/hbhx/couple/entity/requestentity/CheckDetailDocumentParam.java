/*
 * Three public string fields with no logic; each starts as null.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class CheckDetailDocumentParam {

    /** 合同id */
    public String documentId;
    /** 是否企业用户 */
    public String isEnterprise;
    /** 用户账号 */
    public String userName;
}
