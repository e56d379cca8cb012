/*
 * Adapts download-task events to a DownLoadBackListener and posts every callback to the main
 * thread through MainThreadImpl. It keeps byte totals so that the delta-sized progress reports
 * become a 0–1 fraction. Flags make the resume-progress, cancel and error callbacks fire at most
 * once per instance, even when several workers report. Every handler is synchronized on the
 * instance, so the flag checks and the updates of downloadedSize don't interleave.
 */
package com.meltavan.hbhx.basics.easydownload.download;

import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;

/**
 * 回调监听
 */

public class DownCallBackListener implements DownLoadTaskListener {

    private DownLoadBackListener listener;
    private boolean started, cancelReported, errorReported;
    private MainThreadImpl mainThread = MainThreadImpl.getInstance();

    public long totalSize;  // 文件总大小
    public long downloadedSize;     // 已下载的大小

    public DownCallBackListener(DownLoadBackListener listener, long totalSize, long downloadedSize) {
        this.listener = listener;
        this.totalSize = totalSize;
        this.downloadedSize = downloadedSize;
    }

    @Override
    public synchronized void onError(final DownLoadEntity entity, final Throwable e) {
        if (!errorReported) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(entity, e);
                }
            });
        }
        errorReported = true;
    }

    @Override
    public synchronized void onProgress(long newDownloadSize) {
        // newDownloadSize is the count of new bytes since the last report, not a running total.
        downloadedSize += newDownloadSize;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // Example: 2,500,000 of 10,000,000 bytes gives 0.25. The value is read when the
                // Runnable runs, so it can include bytes added after this post.
                listener.onProgress(downloadedSize / (double) totalSize);
            }
        });
    }

    @Override
    public synchronized void onCompleted(DownLoadEntity entity) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted();
            }
        });
    }

    @Override
    public synchronized void onCancel(DownLoadEntity entity) {
        if (!cancelReported) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }
        cancelReported = true;
    }

    @Override
    public synchronized void onStart() {
        if (!started) {
            // Captured at the first start, so 3 MB already saved of 12 MB reports 0.25 even if
            // progress follows quickly.
            final double resumed = downloadedSize / (double) totalSize;
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResumeProgress(resumed);
                }
            });
        }
        started = true;

    }
}
