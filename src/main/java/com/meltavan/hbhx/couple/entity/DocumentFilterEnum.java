package com.meltavan.hbhx.couple.entity;

/**
 * filterType of the document list. The codes follow DocumentStatusEnum; "" means all.
 */
public enum DocumentFilterEnum {
    WAIT_SIGN("待签署", "0"),
    FINISHED("已签署", "1"),
    REFUSED("已拒绝", "2"),
    REVOKED("已撤销", "3"),
    LOSE_EFFICACY("已失效", "4");

    private String name;
    private String value;

    DocumentFilterEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
