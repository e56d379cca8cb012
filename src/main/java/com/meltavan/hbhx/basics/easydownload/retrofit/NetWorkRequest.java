/*
 * Holds one shared, eagerly created instance that init configures. init builds an OkHttpClient
 * with a disk cache, timeouts, two interceptors, a cookie jar and an authenticator, then a
 * Retrofit on that client and the download service from it, so create, getDownLoadService and
 * clearCookies depend on init having run. enqueue and execute run a Retrofit call asynchronously
 * or on the calling thread, and turn the outcome into NetworkResponse callbacks, filling
 * requestCode, message and code on a successful body. While a call with a non-null tag runs, it is
 * registered in requestCalls under its tag and request code so that cancelCall and cancelByTag can
 * cancel it. A finished call removes its entry only while it is still the one registered.
 */
package com.meltavan.hbhx.basics.easydownload.retrofit;

import android.content.Context;

import com.meltavan.hbhx.basics.easydownload.config.AuthenticatorManager;
import com.meltavan.hbhx.basics.easydownload.config.CommonInterceptor;
import com.meltavan.hbhx.basics.easydownload.config.CookieManager;
import com.meltavan.hbhx.basics.easydownload.config.FastJsonConverterFactory;
import com.meltavan.hbhx.basics.easydownload.config.LoggingInterceptor;
import com.meltavan.hbhx.basics.easydownload.download.DownLoadService;
import com.meltavan.hbhx.basics.easydownload.util.NetErrStringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NetWorkRequest {

    public static final String LOG_TAG = "NetWorkRequest";

    /**
     * Retrofit
     */
    private Retrofit retrofit;

    /**
     * OkHttpClient
     */
    private OkHttpClient okHttpClient;

    /**
     * 无进度的文件下载请求
     */
    private DownLoadService downLoadService;

    private static NetWorkRequest instance = new NetWorkRequest();

    /**
     * Maps tag to request code to call. A second call under the same tag and code replaces the
     * first in the inner map, after which only the newer one can be cancelled through it.
     */
    private Map<String, Map<Integer, Call>> requestCalls = new ConcurrentHashMap<String, Map<Integer, Call>>();

    private NetWorkRequest() {
    }

    /**
     * With a null tag the call is never recorded, so it cannot be cancelled by tag.
     */
    private void putCall(String tag, Integer code, Call call) {
        if (tag == null) {
            return;
        }
        if (requestCalls.get(tag) == null) {
            Map<Integer, Call> calls = new ConcurrentHashMap<Integer, Call>();
            calls.put(code, call);
            requestCalls.put(tag, calls);
        } else {
            requestCalls.get(tag).put(code, call);
        }
    }

    /**
     * 上下文
     */
    public Context context;

    public static NetWorkRequest getInstance() {
        return instance;
    }

    /**
     * 异步执行网络请求
     */
    public <T extends BaseResponseEntity> void enqueue(final String tag, final int requestCode, final Call<T> requestCall, final NetworkResponse<T> responseListener) {

        // Without a listener the call is not run at all.
        if (responseListener == null) {
            return;
        }

        Call<T> call;

        // A Retrofit call runs only once, so an already executed one is cloned into a fresh call
        // for the same request.
        if (requestCall.isExecuted()) {
            call = requestCall.clone();
        } else {
            call = requestCall;
        }

        putCall(tag, requestCode, call);

        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                removeCall(tag, requestCode, call);
                responseListener.onFailure(requestCode, 0, NetErrStringUtils.getThrowableMessage(context, t));
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                removeCall(tag, requestCode, call);
                if (response.isSuccessful()) {
                    T valueSubclass = response.body();
                    // A null body is reported as a failure with code() and an empty message.
                    if (valueSubclass == null) {
                        responseListener.onFailure(requestCode, response.code(), "");
                    } else {
                        // The response metadata is copied onto the body object itself, so the
                        // listener reads requestCode, message and HTTP code from what it receives.
                        valueSubclass.requestCode = requestCode;
                        valueSubclass.message = response.message();
                        valueSubclass.code = response.code();
                        responseListener.onSuccess(valueSubclass);
                    }
                } else {
                    responseListener.onFailure(requestCode, response.code(), NetErrStringUtils.getHttpErrorMessage(context, response.code()));
                }
            }
        });
    }

    /**
     * 通过tag取消对应的Call请求
     */
    public boolean cancelCall(String tag, Integer requestCode) {
        if (tag == null) {
            return false;
        }
        Map<Integer, Call> calls = requestCalls.get(tag);
        if (calls == null) {
            return false;
        }
        if (requestCode == null) {
            // Iterating the ConcurrentHashMap key set does not fail if entries are removed
            // meanwhile. Cancelled asynchronous calls still report to their listener through
            // onFailure.
            Set<Integer> keys = calls.keySet();
            for (Integer key : keys) {
                Call call1 = calls.get(key);
                if (call1 == null) {
                    continue;
                }
                call1.cancel();
            }
            // Cancelling a whole tag drops its map and returns false, the same value as for an
            // unknown tag.
            requestCalls.remove(tag);
            return false;
        }

        if (calls.containsKey(requestCode)) {
            Call call = calls.get(requestCode);
            if (call != null) {
                call.cancel();
            }
            calls.remove(requestCode);
        }

        // True is returned only when calls remain under the tag after this removal, for example
        // when codes 1 and 2 were registered and code 1 is cancelled.
        if (calls.size() == 0) {
            requestCalls.remove(tag);
            return false;
        }
        return true;
    }

    /**
     * The identity check keeps a finished call from removing a newer call registered later under
     * the same tag and code. For example, if call A finishes after call B replaced it, B stays
     * registered.
     */
    private void removeCall(String tag, Integer code, Call call) {
        if (tag == null) {
            return;
        }
        Map<Integer, Call> calls = requestCalls.get(tag);
        if (calls != null && calls.get(code) == call) {
            calls.remove(code);
            if (calls.isEmpty()) {
                requestCalls.remove(tag);
            }
        }
    }

    public void cancelByTag(String tag) {
        cancelCall(tag, null);
    }

    /**
     * 清除保存的cookie
     */
    public void clearCookies() {
        ((CookieManager) okHttpClient.cookieJar()).clear();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public DownLoadService getDownLoadService() {
        return downLoadService;
    }

    /**
     * The context is stored outside the lock. Each later call to init replaces the client,
     * Retrofit and download service, while service objects already made by create keep using the
     * old Retrofit.
     */
    public NetWorkRequest init(Context context, String baseUrl) {
        this.context = context;
        synchronized (this) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The HTTP cache holds up to 100 * 1024 * 1024 = 104,857,600 bytes under http_cache in
            // the external cache directory.
            Cache cache = new Cache(new File(context.getExternalCacheDir(), "http_cache"),
                    100 * 1024 * 1024);
            builder.cache(cache);
            // Interceptors run in the order they are added, CommonInterceptor before
            // LoggingInterceptor. Reads time out after 15 seconds, and writes and connects after
            // 10.
            okHttpClient = builder.readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new CommonInterceptor())
                    .addInterceptor(new LoggingInterceptor())
                    .cookieJar(new CookieManager())
                    .authenticator(new AuthenticatorManager()).build();
            // Retrofit rejects a base URL whose path does not end in a slash, so baseUrl must keep
            // one.
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .build();
            downLoadService = retrofit.create(DownLoadService.class);
            return this;
        }
    }

    /**
     * 同步执行网络请求
     */
    public <T extends BaseResponseEntity> void execute(final String tag, final int requestCode, final Call<T> requestCall, final NetworkResponse<T> responseListener) {

        if (responseListener == null) {
            return;
        }

        // Only IOException is turned into onFailure; a runtime exception, including one thrown by
        // the listener, reaches the caller after finally has removed the call.
        Call<T> call = null;

        try {

            if (requestCall.isExecuted()) {
                call = requestCall.clone();
            } else {
                call = requestCall;
            }

            // The call is stored before execute() runs, and finally removes it again, so the
            // entry exists while the request is in flight and while the listener runs.
            putCall(tag, requestCode, call);

            final Response<T> response = call.execute();

            if (!response.isSuccessful()) {
                responseListener.onFailure(requestCode, response.code(), NetErrStringUtils.getHttpErrorMessage(context, response.code()));
                return;
            }
            final T valueSubclass = response.body();
            if (valueSubclass == null) {
                responseListener.onFailure(requestCode, response.code(), "");
                return;
            }

            valueSubclass.requestCode = requestCode;
            valueSubclass.message = response.message();
            valueSubclass.code = response.code();
            responseListener.onSuccess(valueSubclass);

        } catch (IOException e) {

            responseListener.onFailure(requestCode, 0, NetErrStringUtils.getThrowableMessage(context, e));

        } finally {

            removeCall(tag, requestCode, call);

        }

    }
}
