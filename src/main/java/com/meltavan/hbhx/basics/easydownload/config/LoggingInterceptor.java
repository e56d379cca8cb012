/*
 * Passes each request down the OkHttp chain unchanged and returns its response; the timestamps and
 * URL it reads are discarded, so nothing is recorded.
 */
package com.meltavan.hbhx.basics.easydownload.config;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求拦截器
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        System.nanoTime();

        Response response = chain.proceed(request);

        System.nanoTime();
        if (request != null) {
            request.url();
        }

        return response;
    }
}
