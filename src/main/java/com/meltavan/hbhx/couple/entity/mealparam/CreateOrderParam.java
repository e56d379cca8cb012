package com.meltavan.hbhx.couple.entity.mealparam;

/**
 * The numeric fields are boxed, so any of them may be null. amount is a Double, not a whole
 * number.
 */
public class CreateOrderParam {

    /** 订单金额 */
    public Double amount;
    /** 银行卡号 */
    public String bankAccount;
    /** 积分 */
    public Integer deductionPoints;
    /** 单位名称 */
    public String enterpriseName;
    /** 是否企业 */
    public String isEnterprise;
    /** 套餐数量 */
    public Integer number;
    /** 套餐id */
    public String packageId;
    /** 套餐名称 */
    public String packageName;
    /** 支付方式 */
    public Integer payType;
    /** 真实姓名 */
    public String trueName;
    /** 用户账号 */
    public String userName;

}
