/*
 * Enterprise name and taxpayer number, without the bank fields of EnterpriseEntity.
 */
package com.meltavan.hbhx.couple.entity;

public class EnterpriseInfoEntity {
    public String enterprise_name;
    //纳税人识别号
    public String duty_paragraph;
}
