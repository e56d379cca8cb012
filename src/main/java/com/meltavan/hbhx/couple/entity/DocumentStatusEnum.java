/*
 * Document statuses keyed by string codes "0" through "10". The lookups return either the constant
 * or its display name.
 */
package com.meltavan.hbhx.couple.entity;

public enum DocumentStatusEnum {

    WAIT_SIGN("待签署", "0"),
    FINISHED("已完成", "1"),
    REFUSED("已拒签", "2"),
    REVOKED("已撤回", "3"),
    OVERDUE("已过期", "4"),
    WAIT_SCAN("待扫码", "5"),
    WAIT_OTHER_SIGN("待他人签", "6"),
    AGENT_NOT_BEGIN("待自己签", "7"),
    WAIT_ADD_SEAL("盖章中", "8"),
    REVOKE_SEAL("撤回用章","9"),
    REFUSE_ADD_SEAL("拒绝盖章", "10");

    private String name;
    private String value;

    DocumentStatusEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns null when no code matches, so callers must null-check. Matching is exact string
     * equality, so "10" finds REFUSE_ADD_SEAL but "010" or " 10" matches nothing.
     */
    public static DocumentStatusEnum getDocumentStatus(String value) {
        for(DocumentStatusEnum dse : DocumentStatusEnum.values()){
            if(dse.getValue().equals(value)){
                return dse;
            }
        }
        return null;
    }

    /**
     * Same scan as getDocumentStatus, but an unknown or null code yields "" instead of null.
     */
    public static String getNameByValue(String value){
        for(DocumentStatusEnum dse : DocumentStatusEnum.values()){
            if (dse.getValue().equals(value)){
                return dse.getName();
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
