package com.meltavan.hbhx.basics.retrofit2;

import com.meltavan.hbhx.basics.retrofit2.client.impl.ClientFactory;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * HttpUtil builders for absolute (dynamic) URLs: the same requests, sent through the common URL
 * client.
 */
public final class HttpUrlUtil {
    public static HttpUtil.Builder formBuilder(String url, Map<String, Object> params) {
        return HttpUtil.postForm(url, params).setClient(ClientFactory.getCommonUrlClient());
    }

    public static <T> HttpUtil.Builder objectBuilder(String url, T object) {
        return HttpUtil.postObject(url, object).setClient(ClientFactory.getCommonUrlClient());
    }

    public static <T> HttpUtil.Builder listBuilder(String url, List<T> list) {
        return HttpUtil.postList(url, list).setClient(ClientFactory.getCommonUrlClient());
    }

    public static HttpUtil.Builder jsonBuilder(String url, String json) {
        return HttpUtil.postJson(url, json).setClient(ClientFactory.getCommonUrlClient());
    }

    public static HttpUtil.Builder uploadFileBuilder(String url, File file) {
        return HttpUtil.uploadFile(url, file).setClient(ClientFactory.getCommonUrlClient());
    }

    public static HttpUtil.Builder multiFileBuilder(List<File> files, String url) {
        return HttpUtil.uploadFiles(files, url).setClient(ClientFactory.getCommonUrlClient());
    }
}
