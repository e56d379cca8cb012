/*
 * Three public strings, no logic; fields left unset stay null.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class DownloadDocumentParam {

    /** 合同id */
    public String documentId;
    /** 是否企业账号 */
    public String isEnterprise;
    /** 用户账号 */
    public String userName;
}
