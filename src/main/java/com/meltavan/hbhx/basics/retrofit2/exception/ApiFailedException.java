/*
 * ApiException subtype, and the only error type that ConsumerError produces.
 */
package com.meltavan.hbhx.basics.retrofit2.exception;

public class ApiFailedException extends ApiException {
    public ApiFailedException(String code, String message) {
        super(code, message);
    }


}
