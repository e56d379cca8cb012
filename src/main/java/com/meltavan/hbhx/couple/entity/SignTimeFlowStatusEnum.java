/*
 * Codes "0" to "4" plus "12" each map to a display name, looked up by exact string match.
 */
package com.meltavan.hbhx.couple.entity;

// 顺序签署状态
public enum SignTimeFlowStatusEnum {

    NOT_SIGN("待签署", "0"),
    AGREE_SIGN("已签署", "1"),
    REFUSE_SIGN("已拒签", "2"),
    STATER_REVOKE("发起人撤销", "3"),
    LOSE_EFFICACY("已过期", "4"),
    CREATE_QR_CODE("生成签署二维码","12");

    private String name;
    private String value;

    SignTimeFlowStatusEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * "12" yields CREATE_QR_CODE's name, while "5" to "11" or null yield "". The comparison calls
     * equals on the constant's code, so null cannot throw.
     */
    public static String getNameByValue(String value){
        for(SignTimeFlowStatusEnum stfse : SignTimeFlowStatusEnum.values()){
            if(stfse.getValue().equals(value)){
                return stfse.getName();
            }
        }
        return "";
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
