package com.valmeza.ifaa.bean;

import com.zenletra.sdk.authenticatorservice.compat.manager.EtasKeystore;

/** 32 fresh random bytes for a key exchange. */
public class IFAARandom {
    private final byte[] random = EtasKeystore.random(32);

    public byte[] getRandom() {
        return random;
    }
}
