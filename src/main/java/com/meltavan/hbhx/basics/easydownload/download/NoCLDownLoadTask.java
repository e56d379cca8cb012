/*
 * Runs one download on whatever thread executes it. It builds a request for entity.url through the
 * download service held by NetWorkRequest, executes it synchronously, and on success streams the
 * body into the file named by entity.saveName. Outcomes go only to the listener: onCompleted after
 * the file is flushed, and onError for a failed status or any exception caught while requesting or
 * writing. NetWorkRequest.init has to run first, since getDownLoadService returns the service that
 * init creates.
 */
package com.meltavan.hbhx.basics.easydownload.download;

import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;
import com.meltavan.hbhx.basics.easydownload.retrofit.NetWorkRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 下载无Content-Length的文件，主要为不支持断点续传的服务器
 */
public class NoCLDownLoadTask implements Runnable {

    /**
     * 请求Call
     */
    private Call<ResponseBody> call;

    /**
     * 下载实体类
     */
    private DownLoadEntity entity;

    /**
     * 下载回调监听，该类不处理UI显示
     */
    private DownLoadTaskListener listener;

    /**
     * 创建一个下载任务
     */
    public NoCLDownLoadTask(DownLoadEntity mDownLoadEntity,
                            DownLoadTaskListener mDownLoadTaskListener) {
        entity = mDownLoadEntity;
        listener = mDownLoadTaskListener;
    }

    /**
     * Copies the body into the file with a 2048-byte buffer, creating missing parent directories
     * first. The stream is not opened for append, so an existing file is overwritten. A 5000-byte
     * body, for example, takes at least three reads, such as 2048, 2048 and 904, before read
     * returns -1.
     */
    private void writeResponseToFile(final Response<ResponseBody> response) {
        byte[] bytes = new byte[2048];
        int len = 0;
        InputStream inputStream;
        FileOutputStream fos = null;
        try {
            inputStream = response.body().byteStream();
            File file = new File(entity.saveName);
            final File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            fos = new FileOutputStream(file);
            while ((len = inputStream.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
            }
            fos.flush();
            listener.onCompleted(entity);
        } catch (Exception e) {
            listener.onError(entity, e);
        } finally {
            // The stream is closed after the listener has already been told the result, and a
            // failure to close is ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void run() {
        // The raised priority stays on the thread after run returns, which matters when the thread
        // comes from a pool.
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        Map<String, String> headerMap = new HashMap<String, String>();
        call = NetWorkRequest.getInstance().getDownLoadService().downLoadFile(headerMap, entity.url);
        Response response = null;
        ResponseBody responseBody = null;
        try {
            response = call.execute();
            responseBody = (ResponseBody) response.body();
            // When isSuccessful() is false nothing is written, and the listener gets an error built from message().
            if (response.isSuccessful()) {
                writeResponseToFile(response);
            } else {
                listener.onError(entity, new Throwable(response.message()));
            }
        } catch (Exception e) {
            listener.onError(entity, e);
        } finally {
            // The body is closed on every path: after a write, after an unsuccessful response, or after
            // an exception.
            if (responseBody != null) {
                responseBody.close();
            }
        }
    }
}
