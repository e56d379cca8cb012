/*
 * Three public strings with no methods; any may be left null.
 */
package com.meltavan.hbhx.couple.entity.mealparam;

public class OrderDetailParam {

    /** 是否企业 */
    public String isEnterprise;
    /** 订单号 */
    public String orderCode;
    /** 用户账号 */
    public String userName;
}
