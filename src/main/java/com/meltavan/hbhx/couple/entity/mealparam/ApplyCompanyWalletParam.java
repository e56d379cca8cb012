/*
 * Plain holder of two public strings, with no methods or checks.
 */
package com.meltavan.hbhx.couple.entity.mealparam;

public class ApplyCompanyWalletParam {

    /** 申请理由 */
    public String applyReason;
    /** 单位名称 */
    public String enterpriseName;
}
