/*
 * Turns a Retrofit response body into an object of the Type given to the constructor, by reading
 * the whole body as UTF-8 text and parsing it with fastjson.
 */
package com.meltavan.hbhx.basics.easydownload.config;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

/**
 * 自定义Converter,响应数据转换器
 */
public class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Type type;

    public FastJsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        //使用 fastjson 解析,首先获取返回的 string
        BufferedSource source = Okio.buffer(value.source());
        // The entire body is held in memory as one String, and the source is closed before parsing
        // starts.
        String tempStr = source.readUtf8();
        source.close();
        try {
            //将数据解析为相应的Bean对象
            T result = JSON.parseObject(tempStr, type);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure is printed and yields null instead of an exception, so callers must
        // handle a null result.
        return null;
    }
}
