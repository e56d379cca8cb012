/*
 * Downloads a URL to a file on a background pool and reports back on the Android main thread.
 * download queues a task on DownloadThreadPool that runs the Retrofit call synchronously.
 * writeFile streams a successful response to disk, while an HTTP error or an IOException becomes
 * onError. Every listener callback is posted through a Handler on the main Looper, so it runs on
 * the UI thread some time after the worker queued it.
 */
package com.meltavan.hbhx.basics.retrofit2.download;

import android.os.Handler;
import android.os.Looper;

import com.meltavan.hbhx.basics.retrofit2.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 下载文件
 */
public class DownloadManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    private static volatile DownloadManager instance = null;

    /**
     * 多任务 用缓冲池
     */
    private DownloadThreadPool threadPool;
    private Handler handler;

    private DownloadManager() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        threadPool = new DownloadThreadPool();
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void download(final String url, final String fileDir, final String fileName,
                         final DownloadListener listener) {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                //同步请求
                Call<ResponseBody> call = HttpUtil.download(url).build()
                        .downloadCall();
                try {
                    // execute blocks the pool thread. A non-2xx status still returns normally and
                    // is caught by isSuccessful below.
                    final Response<ResponseBody> response = call.execute();
                    if (response.isSuccessful()) {
                        //请求成功
                        writeFile(fileDir, fileName, response, listener);
                    } else {//请求出错
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(new Throwable(response.message()));
                            }
                        });
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        });
    }


    private void writeFile(String fileDir, String fileName, Response<ResponseBody> response, final DownloadListener listener) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            // With a 2 KB buffer, each read posts one progress message, so a 1 MB body (1048576 /
            // 2048) yields at least 512 onProgress calls on the main thread.
            byte[] fileReader = new byte[2048];

            inputStream = response.body().byteStream();
            final long total = response.body().contentLength();
            long fileSize = 0;

            File futureStudioIconFile = new File(fileDir);
            if (!futureStudioIconFile.exists()) {
                // If the directories cannot be created, the FileOutputStream below throws, and the
                // catch turns that into onError.
                futureStudioIconFile.mkdirs();
            }

            final File saveFile = new File(futureStudioIconFile, fileName);
            // FileOutputStream truncates an existing file of the same name, so a repeat download
            // overwrites it.
            fileOutputStream = new FileOutputStream(saveFile);

            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                fileSize += read;
                // fileSize keeps changing, so each chunk needs its own final copy for the posted
                // Runnable to capture. For example, after reads of 2048 and 1000 bytes, next is
                // 3048, and with a total of 6096 the reported fraction is 0.5.
                final long next = fileSize;
                fileOutputStream.write(fileReader, 0, read);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If total is 0, the float division yields Infinity instead of throwing.
                        // An unknown length (total of -1) reports a fraction of 0.
                        listener.onProgress(total < 0 ? 0f : 1.0f * next / total, next, total);
                    }
                });
            }
            fileOutputStream.flush();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(saveFile);
                }
            });

        } catch (Exception e) {
            // Any failure while creating, reading or writing the file ends here, including a null
            // body. Progress messages posted earlier still run first, because the Handler runs
            // posts in order.
            final Exception finalE = e;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(finalE);
                }
            });

        } finally {
            final IOException finalE1;
            // A failed close is reported as a further onError, queued after any onSuccess or
            // onError posted above.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                finalE1 = e;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(finalE1);
                    }
                });
            }
        }
    }

}
