/*
 * Three public string fields with no methods; each starts null until set.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class UnilateralQueryIsSignedParam {

    /** 用户企业信息（企业名称） */
    public String enterpriseName;
    /** 是否可以多次签约，1代表可以多次签约 */
    public String repeatScanFlag;
    /** 合同模板ID */
    public String templateId;
}
