/*
 * Holds the mutable outcome of an authenticator request: type, result code, error message and
 * data, each set separately. The fields start as 0 or null, so a response whose result was never
 * set reads 0, which is not among the listed codes.
 */
package com.zenletra.sdk.auth.message;

/** Result 100 success, 101 failure, 102 cancelled, 113 timeout, 129 locked, 406 busy. */
public class AuthenticatorResponse {
    private int type;
    private int result;
    private String errorMessage;
    private String data;

    public void setType(int type) {
        this.type = type;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
