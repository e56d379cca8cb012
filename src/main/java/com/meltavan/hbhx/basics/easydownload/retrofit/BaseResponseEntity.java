package com.meltavan.hbhx.basics.easydownload.retrofit;

/**
 * Base of the response bodies NetWorkRequest parses; it fills in the HTTP code and message and
 * the caller's request code.
 */
public class BaseResponseEntity {
    public int code;
    public String message;
    public int requestCode;
}
