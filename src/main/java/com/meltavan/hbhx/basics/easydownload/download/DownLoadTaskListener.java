/*
 * Callbacks through which a download reports its start, added byte counts, and each entity's
 * completion, cancellation or failure.
 */
package com.meltavan.hbhx.basics.easydownload.download;

import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;

/**
 * 下载任务回调（工作线程），onProgress传本次新下载的字节数
 */
public interface DownLoadTaskListener {
    void onStart();

    void onProgress(long newDownloadSize);

    void onCompleted(DownLoadEntity entity);

    void onCancel(DownLoadEntity entity);

    void onError(DownLoadEntity entity, Throwable e);
}
