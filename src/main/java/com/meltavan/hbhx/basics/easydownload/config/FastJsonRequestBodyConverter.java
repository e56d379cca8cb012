/*
 * Serializes any outgoing Retrofit value to JSON bytes with fastjson and sends them in a body
 * typed application/octet-stream.
 */
package com.meltavan.hbhx.basics.easydownload.config;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * 自定义Converter,请求数据转换器
 */
public class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private final static MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");

    @Override
    public RequestBody convert(T value) throws IOException {
        return RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(value));
    }
}
