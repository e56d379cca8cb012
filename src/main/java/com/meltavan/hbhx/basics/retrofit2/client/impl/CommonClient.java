/*
 * Builds a Retrofit client from HttpConfigManager settings and keeps one shared instance of it.
 * getInstance rebuilds that instance whenever the manager reports a config change, then clears the
 * flag so later callers reuse the rebuilt client. The constructor wires an OkHttpClient with
 * optional TLS settings, HeadInterceptor ahead of the logger, and millisecond timeouts. It then
 * hands that OkHttpClient to a Retrofit instance that uses the scalars converter and RxJava2 call
 * types. create turns service interfaces into proxies over it.
 */
package com.meltavan.hbhx.basics.retrofit2.client.impl;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.client.IClient;
import com.meltavan.hbhx.basics.retrofit2.interceptor.HeadInterceptor;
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

public class CommonClient implements IClient {

    private final Retrofit retrofit;
    private static CommonClient instance = null;

    /**
     * A config change is seen by the next call, which builds a new client and resets the flag to
     * false. Without a change, the lazy null check creates the first instance.
     */
    public static CommonClient getInstance() {
        //若http配置发生了改变，则需要重新创建Client
        if (HttpConfigManager.getInstance().isConfigChanged()) {
            instance = new CommonClient();
            HttpConfigManager.getInstance().setConfigChanged(false);
        } else {
            if (instance == null)
                synchronized (CommonClient.class) {
                    if (instance == null)
                        instance = new CommonClient();
                }
        }
        return instance;
    }

    public CommonClient() {

        //创建日志打印拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
        // Bodies are logged in debug builds only, as in the other clients.
        loggingInterceptor.setLevel(BuildUtil.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        //创建OkHttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        SSLSocketFactory sslSocketFactory = HttpConfigManager.getInstance().getSslSocketFactory();
        X509TrustManager x509TrustManager = HttpConfigManager.getInstance().getX509TrustManager();
        HostnameVerifier hostnameVerifier = HttpConfigManager.getInstance().getHostnameVerifier();
        // Custom TLS is applied only when both the socket factory and the trust manager are set;
        // if either is null, OkHttp keeps its default TLS setup.
        if (sslSocketFactory != null && x509TrustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
        }
        if (hostnameVerifier != null)
            builder.hostnameVerifier(hostnameVerifier);
        // Interceptors run in the order added, so whatever HeadInterceptor does to a request is
        // already in place when the logger prints it.
        OkHttpClient okHttpClient = builder
                .addInterceptor(new HeadInterceptor())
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
