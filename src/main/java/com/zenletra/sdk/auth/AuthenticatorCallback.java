package com.zenletra.sdk.auth;

import com.zenletra.sdk.auth.message.AuthenticatorResponse;

/** Status codes: 1 waiting for input, 2 inputting, 103 no match, 100 matched. */
public interface AuthenticatorCallback {
    void onResult(AuthenticatorResponse response);

    void onStatus(int status);
}
