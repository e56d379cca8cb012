/*
 * Opens a session id once, and every command must present it. sendCommandAndData decodes the
 * request for the command, acts on the user key store through UserManager and returns a Result.
 * Failures come back as values rather than exceptions. A wrong handle gives null, and an unknown
 * command gives REQUEST_PARAM_ERROR. A thrown exception gives its AuthenticatorException code, or
 * UNKNOWN for any other exception.
 */
package com.zenletra.sdk.authenticatorservice.common.ta;

import android.content.Context;

import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.authenticatorservice.common.message.Result;
import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.entity.params.AuthRequestParam;
import com.zenletra.sdk.authenticatorservice.compat.entity.params.AuthResponseParam;
import com.zenletra.sdk.authenticatorservice.compat.entity.params.RegRequestParam;
import com.zenletra.sdk.authenticatorservice.compat.entity.params.RegResponseParam;
import com.zenletra.sdk.authenticatorservice.compat.entity.params.UnReqRequestParam;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.manager.UserManager;

import java.security.SecureRandom;

/**
 * The trusted application in software: registration creates the user key named by the request
 * token and answers with the device-signed KRD, authentication answers with data signed by the
 * user key, deregistration deletes the user key.
 */
public class TAInterationV1 {
    private static int session;

    public static synchronized int openSession() {
        if (session == 0) {
            // nextInt(MAX_VALUE − 1) gives 0 to MAX_VALUE − 2, so adding 1 yields an id from 1 to
            // MAX_VALUE − 1. The id is never 0, which marks no session, and is kept for the life
            // of the process.
            session = 1 + new SecureRandom().nextInt(Integer.MAX_VALUE - 1);
        }
        return session;
    }

    /** Null when the handle is not the open session. */
    public static Result sendCommandAndData(Context context, int handle, int command, byte[] data) {
        // The session is read under the class lock that openSession writes under. The command
        // itself runs outside the lock.
        synchronized (TAInterationV1.class) {
            if (handle == 0 || handle != session) {
                return null;
            }
        }
        try {
            switch (command) {
                case TACommands.COMMAND_REG:
                    RegRequestParam reg = new RegRequestParam(data);
                    // The user key is generated first, so the registration response built next can
                    // draw on it.
                    UserManager.genKeyPair(reg.getToken(), KeyType.KEY_ECDSA256);
                    return new Result(0, new RegResponseParam(context, reg).genResponseEncode());
                case TACommands.COMMAND_AUTH:
                    AuthRequestParam auth = new AuthRequestParam(data);
                    // Authentication needs a user key made by an earlier registration under the
                    // same token; otherwise the status is USER_KEY_NOT_FOUND.
                    if (!UserManager.isKeyEntry(auth.getToken())) {
                        return new Result(AuthenticatorException.AuthError.USER_KEY_NOT_FOUND, null);
                    }
                    return new Result(0, new AuthResponseParam(context, auth).genResponseEncode());
                case TACommands.COMMAND_DEREG:
                    // Deletes the user key and reports success with no data.
                    UserManager.deleteKeyPair(new UnReqRequestParam(data).getToken());
                    return new Result(0, null);
                default:
                    return new Result(AuthenticatorException.AuthError.REQUEST_PARAM_ERROR, null);
            }
        } catch (Exception e) {
            AuthenticatorLOG.error(e);
            return new Result(e instanceof AuthenticatorException
                    ? ((AuthenticatorException) e).getErrCode() : AuthenticatorException.AuthError.UNKNOWN, null);
        }
    }
}
