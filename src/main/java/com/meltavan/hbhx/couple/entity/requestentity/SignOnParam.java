/*
 * Six public string fields and no methods; nothing checks the phone number's format, and unset
 * fields stay null.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class SignOnParam {

    /** 活动编号 */
    public String activity_id;
    /** 公司 */
    public String company;
    /** 手机号 */
    public String phone_number;
    /** 公司职务 */
    public String position;
    /** 备注 */
    public String remark;
    /** 参与人姓名 */
    public String true_name;
}
