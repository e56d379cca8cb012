/*
 * Maps each seal-task status to a display name and a string code from "0" to "4", looked up by
 * code.
 */
package com.meltavan.hbhx.couple.entity;

public enum AgentCheckTaskSealStatusEnum {

    WAIT_ADD_SEAL("盖章中", "0"),
    AGREE_ADD_SEAL("已盖章", "1"),
    REFUSED_ADD_SEAL("拒绝盖章", "2"),
    REVOKED("已撤回", "3"),
    OVERDUE("已过期", "4");

    private String name;
    private String value;

    AgentCheckTaskSealStatusEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Scans the constants in declaration order and calls equals on each constant's code, so a null
     * argument returns "" instead of throwing. For example, "2" yields REFUSED_ADD_SEAL's name and
     * "7" yields "".
     */
    public static String getNameByValue(String value){
        for(AgentCheckTaskSealStatusEnum actsse : AgentCheckTaskSealStatusEnum.values()){
            if(actsse.getValue().equals(value)){
                return actsse.getName();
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
