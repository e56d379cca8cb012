package com.meltavan.hbhx.couple.entity;

/**
 * Sign sequence with string codes: "0" in order, "1" several signers at once (the two codes of
 * the launch parameter), "2" single-party and "3" batch signing.
 */
public enum SignSequenceEnum {
    ORDER_SIGN("顺序签署", "0"),
    LACK_ORDER_SIGN("无序签署", "1"),
    SINGLE_SIGN("单方签署", "2"),
    BATCH_SIGN("批量签署", "3");

    private String name;
    private String value;

    SignSequenceEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns "" for an unknown or null code.
     */
    public static String getNameByValue(String value) {
        for (SignSequenceEnum sse : SignSequenceEnum.values()) {
            if (sse.getValue().equals(value)) {
                return sse.getName();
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
