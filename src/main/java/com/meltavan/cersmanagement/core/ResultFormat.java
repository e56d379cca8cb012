package com.meltavan.cersmanagement.core;

/**
 * Result of a certificate SDK call: retCode 0 means success, and msg then carries the value (a
 * handle, Base64 data or JSON); otherwise msg is the error text.
 */
public class ResultFormat {
    private final int retCode;
    private final String msg;

    public ResultFormat(int retCode, String msg) {
        this.retCode = retCode;
        this.msg = msg;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getMsg() {
        return msg;
    }
}
