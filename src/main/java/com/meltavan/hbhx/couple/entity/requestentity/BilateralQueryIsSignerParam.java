/*
 * Five public strings, no methods; repeatScanFlag and the rest start null until set.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class BilateralQueryIsSignerParam {

    /** 用户企业信息（企业名称）*/
    public String enterpriseName;
    /** 是否可以多次签约，1代表可以多次签约 */
    public String repeatScanFlag;
    public String templateId;
    public String trueName;
    public String userName;

}
