/*
 * Holds the order code and trade status string reported after payment.
 */
package com.meltavan.hbhx.couple.entity.mealentity;

public class PayResultEntity {


    /**
     * orderCode : 123455333333
     * tradeStatus : SUCCESS
     */

    public String orderCode;
    public String tradeStatus;
}
