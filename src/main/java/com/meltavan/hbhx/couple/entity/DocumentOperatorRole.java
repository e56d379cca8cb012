package com.meltavan.hbhx.couple.entity;

/**
 * Role code of the document operator (3 is the approving sealer).
 */
public enum DocumentOperatorRole {
    SEALER(3);

    private int value;

    DocumentOperatorRole(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
