/*
 * One meal record; price and selfPay come as strings, not numbers.
 */
package com.meltavan.hbhx.couple.apientity;

public class DinerRecordEntity {

    public String destinationCompanyName;
    public String createTime;
    public String mealTypeName;
    public String selfPay;
    public String price;
}
