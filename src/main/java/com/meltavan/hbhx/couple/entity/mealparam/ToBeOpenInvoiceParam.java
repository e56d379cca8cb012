/*
 * Four public fields; page and pageSize are primitive int, so unset means zero.
 */
package com.meltavan.hbhx.couple.entity.mealparam;

public class ToBeOpenInvoiceParam {

    /** 是否企业 */
    public String isEnterprise;
    /** 当前页 */
    public int page;
    /** 每页数量 */
    public int pageSize;
    /** 用户账号 */
    public String userName;
}
