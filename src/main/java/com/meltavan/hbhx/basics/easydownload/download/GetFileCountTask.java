package com.meltavan.hbhx.basics.easydownload.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs the "Range: bytes=0-0" request and reads from its headers the file length, whether ranges
 * are served (206) and, when If-Range was sent, whether the file is unchanged.
 */
public class GetFileCountTask implements Runnable {
    private final Call<ResponseBody> call;
    private final GetFileCountListener listener;

    public GetFileCountTask(Call<ResponseBody> call, GetFileCountListener listener) {
        this.call = call;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A retry runs the same call again, and a Call runs only once.
        Call<ResponseBody> c = call.isExecuted() ? call.clone() : call;
        Response<ResponseBody> response = null;
        long fileSize;
        try {
            response = c.execute();
            if (!response.isSuccessful()) {
                listener.onFailure();
                return;
            }
            String contentRange = response.headers().get("Content-Range");
            fileSize = contentRange != null && contentRange.trim().endsWith("/*")
                    ? -1
                    : contentRange != null && contentRange.contains("/")
                    ? Long.parseLong(contentRange.substring(contentRange.lastIndexOf('/') + 1).trim())
                    : response.body().contentLength();
        } catch (Exception e) {
            listener.onFailure();
            return;
        } finally {
            if (response != null && response.body() != null) response.body().close();
        }
        boolean partial = response.code() == 206;
        boolean unchanged = partial && c.request().header("If-Range") != null;
        listener.onResponse(partial, !unchanged, response.headers().get("Last-Modified"), fileSize);
    }
}
