/*
 * Lazily creates one XExecutor for download tasks and forwards submissions and removals to it. The
 * core size defaults to three and setCorePoolSize can change it. Only calls made before the first
 * execute, cancel or getExecutor take effect, because the executor is built once with the value
 * current then.
 */
package com.meltavan.hbhx.basics.retrofit2.download;

import com.meltavan.hbhx.basics.retrofit2.download.task.PriorityBlockingQueue;
import com.meltavan.hbhx.basics.retrofit2.download.task.XExecutor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadThreadPool {
    private static final int MIN_POOL_SIZE = 1; // 最小的线程个数
    private static final int MAX_POOL_SIZE = 3;// 最大的线程个数
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.HOURS;// 超出核心线程数的线程空闲存活时间的单位

    private int corePoolSize = MAX_POOL_SIZE;// 默认为最大的线程个数

    private XExecutor executor;

    public void execute(Runnable task) {
        if (task != null)
            getExecutor().execute(task);
    }

    public XExecutor getExecutor() {
        if (executor == null)
            synchronized (DownloadThreadPool.class) {
                if (executor == null)
                    executor = new XExecutor(corePoolSize, MAX_POOL_SIZE, 1L,
                            KEEP_ALIVE_UNIT,
                            new PriorityBlockingQueue<Runnable>(),
                            Executors.defaultThreadFactory(),
                            new ThreadPoolExecutor.AbortPolicy());
            }
        return executor;
    }

    public void cancel(Runnable task) {
        if (task != null)
            getExecutor().remove(task);

    }

    public void setCorePoolSize(int size) {
        if (size <= 0)
            size = MIN_POOL_SIZE;
        // Sizes are clamped to the range 1 to 3: 0 or -2 become 1, 5 becomes 3, and 2 stays 2.
        corePoolSize = (size > MAX_POOL_SIZE) ? MAX_POOL_SIZE : size;
    }
}
