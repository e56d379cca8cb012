package com.zenletra.sdk.auth;

import android.content.Context;

import com.zenletra.sdk.auth.message.AuthenticatorMessage;

public interface IAuthenticator {
    int init(Context context);

    boolean isSupported();

    boolean hasEnrolled();

    int[] getIDList();

    int getEnabled();

    /** 1 when a user key exists locally for the token, else 0. */
    int checkUserStatus(String token);

    AuthInfo getAuthInfo();

    String getDeviceId();

    /** Runs the request off the main thread and returns the response data, or null. */
    String process(AuthenticatorMessage message);

    void process(AuthenticatorMessage message, AuthenticatorCallback callback);

    void startSystemEnrollManger();

    void cancel(Context context);

    void cancel();
}
