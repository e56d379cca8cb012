/*
 * Public key encoding ids read with getValue: 1 for the RSA-2048 PSS raw form, 2 for the ECC NIST
 * P-256 raw form.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

public enum PubkeyEncodeType {
    KEY_ENCODE_ALG_RSA_2048_PSS_RAW(1),
    KEY_ENCODE_ALG_ECC_NISTP256R1_X962_RAW(2);

    private final int value;

    PubkeyEncodeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
