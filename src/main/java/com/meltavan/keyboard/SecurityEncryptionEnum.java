/*
 * Pairs each cipher name with an integer code: SM4 is 0, AES 1.
 */
package com.meltavan.keyboard;

public enum SecurityEncryptionEnum {
    SM4(0),
    AES(1),;

    private int value;

    SecurityEncryptionEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
