/*
 * Four public fields; type is a primitive int, so unset reads as 0.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class QuerySignerParam {

    /** 签署人类型(1代表通用签署人2公司签署人) */
    public int type;
    /** 签署人公司 */
    public String enterprise_name;
    /** 签署人姓名 */
    public String full_name;
    /** 签署人电话 */
    public String phone_number;
}
