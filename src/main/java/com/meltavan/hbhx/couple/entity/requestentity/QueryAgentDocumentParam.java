/*
 * Three public string fields with no logic; unset values stay null.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class QueryAgentDocumentParam {

    /** 合同id */
    public String documentId;
    /** 签约组织 */
    public String signatoryEnterpriseName;
    /** 用户账号 */
    public String userName;
}
