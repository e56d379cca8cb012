package com.zenletra.sdk.auth;

/** The authenticator's type and the ids of the enrolled biometrics. */
public class AuthInfo {
    public final int authType;
    public final int[] ids;

    public AuthInfo(int authType, int[] ids) {
        this.authType = authType;
        this.ids = ids;
    }
}
