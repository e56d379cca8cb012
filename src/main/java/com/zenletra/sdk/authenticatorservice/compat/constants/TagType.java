package com.zenletra.sdk.authenticatorservice.compat.constants;

/**
 * TLV tags of the authenticator messages. Tags up to 0x8000 are directories (their value is a
 * list of TLVs); higher tags are leaves.
 */
public enum TagType {
    TAG_REG_RESPONSE(0x0003),
    TAG_KRD(0x0004),
    TAG_AUTH_RESPONSE(0x0007),
    TAG_SIGNED_DATA(0x0008),
    TAG_AUTH_VERSION(0x8101),
    TAG_TOKEN(0x8102),
    TAG_CHALLENGE(0x8103),
    TAG_DEVICE_ID(0x8104),
    TAG_REG_TYPE(0x8105),
    TAG_AUTH_TYPE(0x8106),
    TAG_REGINFO(0x8107),
    TAG_AUTHINFO(0x8108),
    TAG_LEVEL(0x8109),
    TAG_KEY_TYPE(0x810A),
    TAG_PUB_ALG_ENCODE(0x810B),
    TAG_PUBKEY(0x810C),
    TAG_SIGNATURE(0x810D),
    TAG_SIGN_ALGORITHM(0x810E),
    TAG_CERT_CHAIN(0x810F),
    TAG_CERT_ALG_ENCODE(0x8110),
    TAG_REG_DATA(0x8111),
    TAG_AUTH_DATA(0x8112),
    TAG_DEREG_DATA(0x8113);

    private final int value;

    TagType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
