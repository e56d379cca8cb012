package com.meltavan.hbhx.couple.entity.mealentity;

public class InvoiceEntity {


    /**
     * id : 163
     * time : 2022-06-24 10:12:50
     * price : 2000
     * invoiceType : 纸质
     * orderCodes : WP2022062414250540554
     * invoiceStatus : 开票中
     * serviceType : 服务费
     * buyer :
     */

    public String id;
    public String time;
    /**
     * price is a double while id is a String. isSelect has no key in the sample and starts false.
     */
    public double price;
    public String invoiceType;
    public String orderCodes;
    public String invoiceStatus;
    public String serviceType;
    public String buyer;
    public boolean isSelect;

}
