/*
 * Two public string fields with snake_case names and no methods.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class QueryPersonSignerParam {

    /** 签署人电话 */
    public String signer_phone_number;
    /** 签署人姓名 */
    public String signer_full_name;
}
