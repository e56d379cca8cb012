package com.meltavan.hbhx.basics.retrofit2;

/**
 * The response envelope: a business code and the data it carries.
 */
public class JsonResponse<T> {
    public String code;
    public T data;
}
