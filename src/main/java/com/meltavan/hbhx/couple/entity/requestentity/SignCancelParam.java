/*
 * Three public string fields with no methods; unset ones stay null.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class SignCancelParam {

    /** 活动编号 */
    public String activity_id;
    /** 事务编号 */
    public String affairs_id;
    /** pdf签名 */
    public String signedData;
}
