package com.meltavan.hbhx.basics.retrofit2.interceptor;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HeadInterceptor for the upload/download client: adds the base headers, and asks for the raw
 * bytes so that Content-Length is the size of the file written (the download progress total).
 */
public class DownLoadHeadInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder().header("Accept-Encoding", "identity");
        Map<String, String> baseHeaders = HttpConfigManager.getInstance().getBaseHeaders();
        if (baseHeaders != null) {
            for (Map.Entry<String, String> entry : baseHeaders.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
