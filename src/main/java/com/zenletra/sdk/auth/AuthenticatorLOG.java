/*
 * Writes errors to the Android log only while LogManager's flag is on. String.valueOf turns a null
 * message into "null", and the exception overload also logs the stack trace.
 */
package com.zenletra.sdk.auth;

import android.util.Log;

import com.valmeza.ifaa.utils.LogManager;

public class AuthenticatorLOG {
    private static final String TAG = "IFAA_AUTHENTICATOR";

    public static void error(String tag, String msg) {
        if (LogManager.isEnabled()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(Exception e) {
        if (LogManager.isEnabled()) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
