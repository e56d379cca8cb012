/*
 * Interceptor that adds the shared base headers from HttpConfigManager to every outgoing request
 * before it continues down the chain.
 */
package com.meltavan.hbhx.basics.retrofit2.interceptor;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        // The headers are read again for each request, so changes apply to later calls. A null map
        // leaves the request unchanged.
        Map<String, String> baseHeaders = HttpConfigManager.getInstance().getBaseHeaders();
        if (baseHeaders != null) {
            for (Map.Entry<String, String> entry : baseHeaders.entrySet()) {
                // addHeader appends rather than replaces, so a name the request already has is
                // sent twice.
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
