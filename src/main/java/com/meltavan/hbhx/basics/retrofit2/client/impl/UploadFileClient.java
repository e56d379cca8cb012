/*
 * Builds a Retrofit client for file transfer from HttpConfigManager's base URL and timeouts.
 * Unlike the common clients it is not cached: each construction builds its own OkHttpClient. It
 * also applies none of the manager's TLS or hostname settings, so OkHttp's defaults hold.
 * DownLoadHeadInterceptor is added before the logger, so its request changes show in debug logs.
 */
package com.meltavan.hbhx.basics.retrofit2.client.impl;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.client.IClient;
import com.meltavan.hbhx.basics.retrofit2.interceptor.DownLoadHeadInterceptor;
import com.meltavan.hbhx.basics.retrofit2.interceptor.HttpLoggingInterceptor;
import com.meltavan.hbhx.basics.util.BuildUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class UploadFileClient implements IClient {

    private final Retrofit retrofit;

    /**
     * 构造方法
     */
    public UploadFileClient() {

        //创建日志打印拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
        loggingInterceptor.setLevel(BuildUtil.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        //创建OkHttpClient
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new DownLoadHeadInterceptor())
                .addInterceptor(loggingInterceptor)
                .connectTimeout(HttpConfigManager.getInstance().getConnTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(HttpConfigManager.getInstance().getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(HttpConfigManager.getInstance().getWriteTimeout(), TimeUnit.MILLISECONDS)
                .build();

        //创建Retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl(HttpConfigManager.getInstance().getBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * 获取Service，
     */
    @Override
    public <T> T create(final Class<T> service) {
        // Proxies from one UploadFileClient share its OkHttpClient; separate instances share no
        // connections or settings.
        return retrofit.create(service);
    }
}
