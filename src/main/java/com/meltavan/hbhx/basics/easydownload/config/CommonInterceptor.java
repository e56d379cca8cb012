/*
 * Copies the headers held by HttpConfigManager onto each outgoing OkHttp request, then passes the
 * request on down the chain.
 */
package com.meltavan.hbhx.basics.easydownload.config;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通用头拦截器：把HttpConfigManager的通用头（如access_token）加到每个请求
 */
public class CommonInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The header map is read again for every request, so a header changed later applies from
        // the next call on.
        for (Map.Entry<String, String> entry : HttpConfigManager.getInstance().getHeaders().entrySet()) {
            // OkHttp's header() rejects a null value, so those entries are skipped; it also
            // replaces any same-named header the request already had.
            if (entry.getValue() != null) builder.header(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }
}
