/*
 * ApiException subtype with the same code and message, kept distinct from ApiFailedException.
 */
package com.meltavan.hbhx.basics.retrofit2.exception;

public class ApiLoginException extends ApiException {
    public ApiLoginException(String code, String message) {
        super(code, message);
    }
}
