/*
 * Eight public fields for a paged search; Integer page and pageSize stay null if unset, and
 * pay-time bounds are unchecked strings.
 */
package com.meltavan.hbhx.couple.entity.mealparam;

public class MyOrderParam {

    /** 是否企业 */
    public String isEnterprise;
    /** 套餐名称 */
    public String packageName;
    /** 当前页 */
    public Integer page;
    /** 每页数量 */
    public Integer pageSize;
    /** 支付结束时间 */
    public String payEndTime;
    /** 支付开始时间 */
    public String payStartTime;
    /** 支付状态 */
    public String payStatus;
    /** 用户账号 */
    public String userName;

}
