/*
 * Maps order payment codes to display names, and ALL carries an empty code for the unfiltered
 * choice. getNameByValue returns the first constant whose value equals the given code.
 */
package com.meltavan.isme.enumeration;

/**
 * 支付状态
 * 0 未支付
 * 1 已支付
 * 2 已取消
 * 3 过时未支付
 */
public enum  OrderState {
    ALL("","全部"),YZF("1","已支付"),DZF("0","待支付"),YQX("2","已取消"),YSX("3","超时未支付");
    private String value;
    private String name;
    private OrderState(String value,String name){
        this.value = value;
        this.name = name;
    }

    /**
     * 获取名称
     */
    public static String getNameByValue(String value){
        for (OrderState packageValidityUnit:OrderState.values()){
            if(packageValidityUnit.getValue().equals(value)){
                return packageValidityUnit.getName();
            }
        }
        // ALL is declared first with value "", so an empty code returns ALL's name; only codes
        // that match no constant reach this empty-string fallback.
        return "";
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
