package com.meltavan.hbhx.couple.entity;

/**
 * Enterprise real-name data under review, as committed by the app.
 */
public class EnterpriseEntity {
    public String enterprise_name;
    //纳税人识别号
    public String duty_paragraph;
    public String bank_account;
    public String bank_name;
    //支行
    public String sub_branch;
}
