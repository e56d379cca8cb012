package com.meltavan.hbhx.basics.easydownload.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 自动管理Cookie的
 */

public class CookieManager implements CookieJar {
   //对cookies进行缓存
    private final HashMap<String, List<Cookie>> cookies = new HashMap<>();
/**
 * Replaces any cookies stored under the same url.host() key instead of merging with them.
 */
@Override
public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
    //缓存起来
    cookies.put(url.host(), newCookies);
}

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // Returns an empty list, never null, when nothing is stored.
        List<Cookie> cookie = cookies.get(url.host());
        //获取cookie
        return cookie != null ? cookie : new ArrayList<Cookie>();
    }

    public synchronized void clear() {
        cookies.clear();
    }

}
