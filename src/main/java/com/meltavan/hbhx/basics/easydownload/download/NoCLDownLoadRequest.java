package com.meltavan.hbhx.basics.easydownload.download;

import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 无Content-Length的下载：每个文件一个NoCLDownLoadTask，整文件下载，无进度、不续传
 */
public class NoCLDownLoadRequest {
    private final DownLoadBackListener listener;
    private final List<DownLoadEntity> entities;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private volatile boolean canceled;
    private DownCallBackListener callBack;

    public NoCLDownLoadRequest(DownLoadBackListener listener, List<DownLoadEntity> entities) {
        this.listener = listener;
        this.entities = entities;
    }

    public void start() {
        // onCompleted is passed on once, when every file is done.
        callBack = new DownCallBackListener(listener, 0, 0) {
            private int done;

            @Override
            public synchronized void onCompleted(DownLoadEntity entity) {
                if (++done == entities.size() && !canceled) super.onCompleted(entity);
            }
        };
        for (DownLoadEntity entity : entities) {
            executor.submit(new NoCLDownLoadTask(entity, callBack));
        }
        executor.shutdown();
    }

    public void cancel() {
        canceled = true;
        executor.shutdownNow();
        if (callBack != null) {
            for (DownLoadEntity entity : entities) {
                callBack.onCancel(entity);
            }
        }
    }
}
