/*
 * Three public fields; the Integer payType is null, not zero, when unset.
 */
package com.meltavan.hbhx.couple.entity.mealparam;

public class RePayParam {

    /** 订单流水号 */
    public String orderCode;
    /** 支付方式 */
    public Integer payType;
    /** 银行卡号 */
    public String bankAccount;
}
