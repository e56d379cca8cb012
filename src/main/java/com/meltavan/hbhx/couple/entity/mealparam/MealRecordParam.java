/*
 * Holds paged search inputs in ten public fields with no methods; time bounds are unchecked
 * strings, and page and pageSize are Integer, so unset means null, not zero.
 */
package com.meltavan.hbhx.couple.entity.mealparam;

public class MealRecordParam {

    /** 合同名称 */
    public String documentName;
    /** 是否企业 */
    public String isEnterprise;
    /** 合同发起结束时间 */
    public String launchEndTime;
    /** 合同发起开始时间 */
    public String launchStartTime;
    /** 订单编号 */
    public String orderCode;
    /** 当前页 */
    public Integer page;
    /** 每页数量 */
    public Integer pageSize;
    /** 合同使用结束时间 */
    public String useEndTime;
    /** 合同使用开始时间 */
    public String useStartTime;
    /** 用户账号 */
    public String userName;
}
