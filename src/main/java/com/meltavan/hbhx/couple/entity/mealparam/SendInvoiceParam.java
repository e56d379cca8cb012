/*
 * Three public fields: two strings and a List of String ids.
 */
package com.meltavan.hbhx.couple.entity.mealparam;

import java.util.List;

public class SendInvoiceParam {

    /** 邮箱 */
    public String email;
    /** 发票id */
    public List<String> ids;
    /** 发票类型H(电子发票)、P(纸质发票) */
    public String type;

}
