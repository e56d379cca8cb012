package com.meltavan.hbhx.couple.api.base;

/**
 * The server's response envelope, for replies parsed from the raw string: code, message and data.
 */
public class ItsmeContent<T> {
    public String code;
    public String message;
    public T data;
}
