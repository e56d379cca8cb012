/*
 * Maps payment-state codes, spelled the same as the constant names, to display names.
 * getNameByValue walks the constants in declaration order and falls back to a fixed unknown-state
 * label.
 */
package com.meltavan.isme.enumeration;

/**
 * 支付状态
 */
public enum PayState {
    SUCCESS("SUCCESS","支付成功"),REFUND("REFUND","转入退款"),NOTPAY("NOTPAY","未支付"),
    CLOSED("CLOSED","订单已关闭"),REVOKED("REVOKED","订单已撤销"),USERPAYING("USERPAYING","用户支付中"),
    PAYERROR("PAYERROR","支付失败"),ACCEPT("ACCEPT","已接收，等待扣款"),CANCEL("CANCEL","已取消支付");
    private String value;
    private String name;
    private  PayState(String value, String name){
        this.value = value;
        this.name = name;
    }

    /**
     * 获取名称
     */
    public static String getNameByValue(String value){
        for (PayState packageValidityUnit:PayState.values()){
            if(packageValidityUnit.getValue().equals(value)){
                return packageValidityUnit.getName();
            }
        }
        // Any code not listed ends here, including null and a different letter case such as
        // "success", because equals is case-sensitive.
        return "未知状态";
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
