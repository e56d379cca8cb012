/*
 * Document filter conditions, each pairing a display name with a string code from "0" to "5".
 */
package com.meltavan.hbhx.couple.entity;

public enum DocumentConditionEnum {
    ALL("全部", "0"),
    MY_START("我发起的", "1"),
    WAIT_ME_SIGN("待自己签", "2"),
    WAIT_OTHER_SIGN("待他人签", "3"),
    FINISHED("已完成", "4"),
    LOSE_EFFICACY("已失效", "5");

    private String name;
    private String value;

    DocumentConditionEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Linear scan calling equals on each constant's code, so null returns "" rather than throwing.
     * For example, "3" gives WAIT_OTHER_SIGN's name.
     */
    public static String getNameByValue(String value){
        for(DocumentConditionEnum dce : DocumentConditionEnum.values()){
            if (dce.getValue().equals(value)){
                return dce.getName();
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
