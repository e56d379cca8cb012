package com.valmeza.ifaa;

/** Biometric types; the values are the bits of the framework's supported-types mask. */
public enum IFAAAuthTypeEnum {
    AUTHTYPE_FINGERPRINT(1),
    AUTHTYPE_IRIS(2),
    AUTHTYPE_FACE(4),
    AUTHTYPE_HARDWARE_IC(8),
    AUTHTYPE_IN_SCREEN_FINGERPRINT(16);

    private final int value;

    IFAAAuthTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
