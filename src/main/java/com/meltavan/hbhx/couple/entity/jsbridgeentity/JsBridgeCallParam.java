package com.meltavan.hbhx.couple.entity.jsbridgeentity;

/**
 * Payload handed to an H5 handler as JSON: the handler name and its data (absent when none).
 */
public class JsBridgeCallParam<T> {
    public String method;
    public T data;

    public JsBridgeCallParam(String method) {
        this.method = method;
    }

    public JsBridgeCallParam(String method, T data) {
        this.method = method;
        this.data = data;
    }
}
