/*
 * Turns a payment result map into two string fields.
 */
package com.meltavan.hbhx.couple.entity.mealentity;

import java.util.Map;

public class AlipayResultEntity {

    /*
     *
     * // 返回码，9000表示支付成功
     * resultStatus;
     * // 请求处理的结果信息
     * memo;
     *
     * */
    public String resultStatus;
    public String memo;


    /**
     * Copies resultStatus and memo out of the map, and a missing key leaves that field null.
     */
    public AlipayResultEntity(Map<String, String> map) {
        resultStatus = map.get("resultStatus");
        memo = map.get("memo");
    }
}
