/*
 * Checked exception that carries an integer error code along with the usual message and cause.
 * Constructors that take no code leave it at AuthError.UNKNOWN.
 */
package com.zenletra.sdk.authenticatorservice.compat.exception;

public class AuthenticatorException extends Exception{

    private static final long serialVersionUID = 1L;
    /**
     * Starts at 1000, so getErrCode returns UNKNOWN unless a constructor that takes a code set it.
     */
    private int errCode = AuthenticatorException.AuthError.UNKNOWN;

    public int getErrCode() {
        return errCode;
    }

    public AuthenticatorException() {
        super();
    }

    public AuthenticatorException(String message, Throwable cause) {
        super(message, cause);
    }

    public  AuthenticatorException(String message) {
        super(message);
    }

    public  AuthenticatorException(Throwable cause) {
        super(cause);
    }

    public AuthenticatorException(int code, String message, Throwable cause) {
        super(message, cause);
        errCode = code;
    }

    public  AuthenticatorException(int code, String message) {
        super(message);
        errCode = code;
    }

    public  AuthenticatorException(int code, Throwable cause) {
        super(cause);
        errCode = code;
    }



    /**
     * Inner class that only holds int constants. The constants are static, so callers read them as
     * AuthenticatorException.AuthError.X without any instance.
     */
    public class AuthError {
        public static final int UNKNOWN = 1000;
        public static final int REQUEST_PARAM_ERROR = 1001;
        public static final int KEY_ALG_NOT_SUPPORT = 1002;


        public static final int DEVICE_KEY_NOT_FOUND = 1003;
        public static final int DEVICE_KEY_SIGN_ERROR = 1004;
        public static final int USER_KEY_NOT_FOUND = 1005;
        public static final int USER_KEY_SIGN_ERROR = 1006;
    }

}
