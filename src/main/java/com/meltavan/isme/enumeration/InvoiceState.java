/*
 * Maps invoice state codes "0" to "5" to display names; getNameByValue compares the code with each
 * constant's value and returns the name of the match.
 */
package com.meltavan.isme.enumeration;

/**
 * 开票状态
 */
public enum InvoiceState {
    SUCCESS("0","已开票"),KPZ("1","开票中"),FAIL("2","开票失败"),
    YZF("3","已作废"),ZFZ("4","作废中"),WKP("5","未开票");
    private String value;
    private String name;
    private InvoiceState(String value,String name){
        this.value = value;
        this.name = name;
    }

    /**
     * 获取名称
     */
    public static String getNameByValue(String value){
        for (InvoiceState packageValidityUnit:InvoiceState.values()){
            if(packageValidityUnit.getValue().equals(value)){
                return packageValidityUnit.getName();
            }
        }
        // Unknown or null codes give an empty string instead of a name.
        return "";
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
