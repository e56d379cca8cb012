/*
 * Retrofit endpoints for downloading, where @Url takes each request's full address and @Streaming
 * keeps the body as a stream rather than reading it all into memory.
 */
package com.meltavan.hbhx.basics.easydownload.download;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 下载请求，响应体以流读取
 */
public interface DownLoadService {
    /**
     * A plain GET of the whole file with the caller's headers.
     */
    @Streaming
    @GET
    Call<ResponseBody> downLoadFile(@HeaderMap Map<String, String> headers, @Url String url);

    /**
     * The whole Range value is passed in, for example "bytes=100-199".
     */
    @Streaming
    @GET
    Call<ResponseBody> requestWithRange(@Url String url, @Header("Range") String range);

    /**
     * If-Range: the range comes back (206) only while the file is unchanged, the whole file (200)
     * otherwise.
     */
    @Streaming
    @GET
    Call<ResponseBody> requestWithLastModify(@Url String url, @Header("If-Range") String lastModify,
                                             @Header("Range") String range);
}
