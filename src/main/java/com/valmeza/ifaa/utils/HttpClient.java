package com.valmeza.ifaa.utils;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.constants.Common;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts IFAA messages to the IFAA server. When the system property itsme.base.url is set, its
 * scheme, host and port replace those of the code's address and the path is kept.
 */
public class HttpClient {
    public enum AliPostAction {
        SIMPLE_IFAA_INIT("https://ifaa-service.example/ifaa/sAuth");

        private final String url;

        AliPostAction(String url) {
            this.url = url;
        }
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private final Common.IFAAProcess process;

    public HttpClient(Common.IFAAProcess process) {
        this.process = process;
    }

    public String postFormAction(RequestBody body, AliPostAction action) {
        return post(body, action.url);
    }

    /** The reply body, or null on a network error or an HTTP error status. */
    public String post(RequestBody body, String url) {
        String target = serverUrl(url);
        MyLog.debug("IFAA post [" + process + "] " + target);
        Request request = new Request.Builder().url(target).post(body).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            MyLog.error("IFAA post failed: " + e.getMessage());
            return null;
        }
    }

    static String serverUrl(String url) {
        String base = System.getProperty("itsme.base.url");
        if (base == null || base.trim().isEmpty()) {
            return url;
        }
        HttpUrl u = HttpUrl.get(url);
        String query = u.encodedQuery();
        return base.trim().replaceAll("/+$", "") + u.encodedPath() + (query == null ? "" : "?" + query);
    }
}
