/*
 * Three public string fields, unvalidated; each defaults to null.
 */
package com.meltavan.hbhx.couple.entity.mealparam;

public class QueryPayStatuParam {

    /** 是否企业 */
    public String isEnterprise;
    /** 订单号 */
    public String orderCode;
    /** 用户账号 */
    public String userName;
}
