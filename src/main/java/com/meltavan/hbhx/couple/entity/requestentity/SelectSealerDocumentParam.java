/*
 * Five public fields, no methods; int page and pageSize default to 0, and isCanSeal is a String.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class SelectSealerDocumentParam {
    /** 签章条件类型(可签署只传1) */
    public String conditionParams;
    /** Boolean */
    public String isCanSeal;
    /** 1:个人 2:企业 */
    public String isEnterprise;
    /** 页数 */
    public int page;
    /** 每页数量 */
    public int pageSize;

}
