/*
 * Four public string fields and no methods; any field left unset stays null.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class RevokeDocumentParam {

    /** 合同id */
    public String documentId;
    /** （1:是  0:否）（非必填）*/
    public String isEnterprise;
    /** 撤销备注（非必填）*/
    public String remarks;
    /** 用户账号 */
    public String userName;
}
