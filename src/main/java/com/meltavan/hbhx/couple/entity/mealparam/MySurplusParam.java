/*
 * Four public fields; Integer page and pageSize stay null when left unset.
 */
package com.meltavan.hbhx.couple.entity.mealparam;

public class MySurplusParam {

    /** 是否企业 */
    public String isEnterprise;
    /** 当前页 */
    public Integer page;
    /** 每页数量 */
    public Integer pageSize;
    /** 用户账号 */
    public String userName;
}
