/*
 * Unchecked exception that carries a string code alongside its message, so callers can branch on
 * the code.
 */
package com.meltavan.hbhx.basics.retrofit2.exception;

public class ApiException extends RuntimeException {

    private String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
