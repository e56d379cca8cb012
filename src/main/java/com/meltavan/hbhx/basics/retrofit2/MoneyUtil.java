/*
 * Converts a whole-number cents string to yuan by exact division by 100, e.g. "12345" becomes
 * "123.45", returning "" when parsing fails.
 */
package com.meltavan.hbhx.basics.retrofit2;

import java.math.BigDecimal;

public class MoneyUtil {
    // 从分换算为元
    public static String centsToYuan(String money) {
        try {
            return (BigDecimal.valueOf(Long.valueOf(money)).divide(new BigDecimal(100))).toString();
        } catch (Exception e) {
            return "";
        }
    }
}
