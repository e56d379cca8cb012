/*
 * Singleton entry point that starts downloads on a cached thread pool and tracks active ones in
 * two concurrent maps keyed by the caller's tag. DownLoadRequest handles files of known length,
 * split into parts of a given size, and NoCLDownLoadRequest handles files with no content length.
 * Each start method wraps the entity list in a Runnable, so construction and start() run off the
 * caller's thread and the call returns at once. cancel(tag) and cancelAll() look the tag up in
 * both maps, cancel the request and remove it, and only requests whose Runnable has already run
 * can be found. The instance is built the first time getInstance() is called.
 */
package com.meltavan.hbhx.basics.easydownload.download;

import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadDatabase;
import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;
import com.meltavan.hbhx.basics.easydownload.retrofit.NetWorkRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *下载的管理类
 */

public class DownLoadManager {
    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes per part by default.
     */
    private final long defaultSplitSize = 1024 * 1024 * 10;
    private Map<String, DownLoadRequest> requests;
    private ExecutorService executor = Executors.newCachedThreadPool();
    private Map<String, NoCLDownLoadRequest> noLengthRequests;
    /**
     * NetWorkRequest's context is read once, when the singleton is constructed.
     */
    private DownLoadDatabase database = new DownLoadDatabase(NetWorkRequest.getInstance().context);

    private DownLoadManager() {
        requests = new ConcurrentHashMap<>();
        noLengthRequests = new ConcurrentHashMap<>();
    }

    public static final DownLoadManager getInstance() {
        return DownLoadManagerHolder.getInstance();
    }

    /**
     * 取消所有下载
     */
    public void cancelAll() {
        // Removing entries from a ConcurrentHashMap during iteration is allowed; its weakly
        // consistent iterators don't throw ConcurrentModificationException.
        if (!requests.isEmpty()) {
            Set<String> keySet = requests.keySet();
            for (String tag : keySet) {
                cancel(tag);
            }
        }
        if (!noLengthRequests.isEmpty()) {
            Set<String> keySet = noLengthRequests.keySet();
            for (String tag : keySet) {
                // A tag present in both maps was already cancelled in both by the first loop, so
                // it is not found again here.
                cancel(tag);
            }
        }
    }

    /**
     * 取消下载
     *
     * @param tag DownLoadRequest的tag
     */
    public void cancel(String tag) {
        // Does nothing if the tag is unknown or its start Runnable has not run yet.
        if (!requests.isEmpty()
                && requests.containsKey(tag)) {
            DownLoadRequest request = requests.get(tag);
            request.cancel();
            requests.remove(tag);
        }
        if (!noLengthRequests.isEmpty()
                && noLengthRequests.containsKey(tag)) {
            NoCLDownLoadRequest request = noLengthRequests.get(tag);
            request.cancel();
            noLengthRequests.remove(tag);
        }
    }

    /**
     * Wraps the single entity in a one-element list and uses the 10 MB default part size.
     */
    public void download(final DownLoadEntity request, final String tag, final DownLoadBackListener listener) {
        List<DownLoadEntity> requests = new ArrayList<>();
        requests.add(request);
        startDownload(requests, tag, listener, defaultSplitSize);
    }

    public void downloadWithSplitSize(final DownLoadEntity request, final String tag,
                                      final DownLoadBackListener listener, final long splitSize) {
        List<DownLoadEntity> requests = new ArrayList<>();
        requests.add(request);
        startDownload(requests, tag, listener, splitSize);
    }

    /**
     * Every entity in the list shares one tag, one listener and therefore one cancel.
     */
    public void downloadAll(final List<DownLoadEntity> request, final String tag,
                            final DownLoadBackListener listener) {
        startDownload(request, tag, listener, defaultSplitSize);
    }

    public void startDownload(final List<DownLoadEntity> requestList, final String tag,
                              final DownLoadBackListener listener,
                              final long splitSize) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                DownLoadRequest request = new DownLoadRequest(database, listener, requestList,
                        splitSize);

                // The request is registered before start(), so a cancel(tag) while it starts
                // reaches it. Reusing a tag replaces the earlier entry.
                requests.put(tag, request);
                request.start();
            }
        };
        // Returns immediately; registration under the tag happens later on a pool thread.
        executor.submit(task);
    }

    public void downloadNoLength(DownLoadEntity request, String tag, DownLoadBackListener listener) {
        List<DownLoadEntity> requests = new ArrayList<>();
        requests.add(request);
        startNoLengthDownload(requests, tag, listener);
    }

    public void startNoLengthDownload(final List<DownLoadEntity> requestList, final String tag,
                                      final DownLoadBackListener listener) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                NoCLDownLoadRequest request = new NoCLDownLoadRequest(listener, requestList);

                // Registered before start() as well, and a reused tag replaces the earlier entry
                // in this map.
                noLengthRequests.put(tag, request);
                request.start();
            }
        };
        executor.submit(task);
    }

    public static class DownLoadManagerHolder {
        private static final DownLoadManager INSTANCE =
                new DownLoadManager();

        private DownLoadManagerHolder() {

        }

        /**
         * The first call initializes the holder class, and class initialization builds INSTANCE
         * exactly once even under concurrent calls.
         */
        public static DownLoadManager getInstance() {
            return INSTANCE;
        }
    }
}
