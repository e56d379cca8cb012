/*
 * Holds invoice details: bank, address, tax number, name and contact fields.
 */
package com.meltavan.hbhx.couple.entity.mealentity;

public class LastInvoiceInfo {

    public String bankAccount;
    public String address;
    public String taxNum;
    public String bankName;
    public String name;
    public String mobileNum;
    public String telephoneNum;
    public String email;

}
