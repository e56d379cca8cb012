/*
 * Builds one lazily created Retrofit client from HttpConfigManager settings and shares it through
 * getInstance. Its setup matches CommonClient, with two differences. Its OkHttpClient adds only
 * the logger, with no header interceptor. getInstance never checks the config-changed flag, so
 * once created the client keeps the base URL, TLS settings and timeouts read at that moment.
 * Service interfaces passed to create become Retrofit proxies over that client.
 */
package com.meltavan.hbhx.basics.retrofit2.client.impl;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.client.IClient;
import com.meltavan.hbhx.basics.retrofit2.interceptor.HttpLoggingInterceptor;
import com.meltavan.hbhx.basics.util.BuildUtil;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CommonUrlClient implements IClient {

    private final Retrofit retrofit;
    private static CommonUrlClient instance = null;

    /**
     * The outer null test avoids taking the class lock after the first call. The second test
     * inside the lock keeps two callers that both saw null from each constructing a client.
     */
    public static CommonUrlClient getInstance() {
        if (instance == null) {
            synchronized (CommonUrlClient.class) {
                if (instance == null)
                    instance = new CommonUrlClient();
            }
        }
        return instance;
    }

    public CommonUrlClient() {

        //创建日志打印拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
        loggingInterceptor.setLevel(BuildUtil.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        //创建OkHttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        SSLSocketFactory sslSocketFactory = HttpConfigManager.getInstance().getSslSocketFactory();
        X509TrustManager x509TrustManager = HttpConfigManager.getInstance().getX509TrustManager();
        HostnameVerifier hostnameVerifier = HttpConfigManager.getInstance().getHostnameVerifier();
        // Both TLS parts must be present to override OkHttp's default; a socket factory or trust
        // manager given alone is ignored.
        if (sslSocketFactory != null && x509TrustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
        }
        if (hostnameVerifier != null)
            builder.hostnameVerifier(hostnameVerifier);
        // The manager's timeouts are read as milliseconds, so for example a value of 15000 gives a
        // 15 second connect timeout.
        OkHttpClient okHttpClient = builder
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
        return retrofit.create(service);
    }
}
