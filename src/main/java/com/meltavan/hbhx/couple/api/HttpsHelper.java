/*
 * Supplies TLS pieces for an HTTPS client: the hostname verifier that HttpsURLConnection currently
 * holds as its default, and a socket factory from a TLS context built around MyTrustManager and
 * the given Context.
 */
package com.meltavan.hbhx.couple.api;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class HttpsHelper {
    private static final String TAG = "HttpsHelper";

    /**
     * 获得平台默认的HostnameVerifier
     */
    public static HostnameVerifier getAllowAllHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * 使用自定义信任管理器构建SSLSocketFactory，失败时返回null
     */
    public static javax.net.ssl.SSLSocketFactory createSslSocketFactory(Context mContext) {
        // Stays null if any step throws, so callers must check for null before installing it.
        javax.net.ssl.SSLSocketFactory sslSocketFactory = null;
        try {
            //构建SSLContext对象，并使用我们指定的信任管理器初始化
            SSLContext sslContext = SSLContext.getInstance("TLS");

            // A fresh SecureRandom seeds the context, and the trust manager array holds just the
            // one custom manager.
            sslContext.init(null, new TrustManager[]{new MyTrustManager(mContext)}, new SecureRandom());

            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            Log.e(TAG, "createSslSocketFactory failed", e);
        }

        return sslSocketFactory;
    }
}
