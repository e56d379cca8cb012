/*
 * Probes each requested URL with a one-byte range request (bytes=0-0) on a thread pool to learn
 * its size, last-modified value and support for ranged multi-part download, then reconciles that
 * with the part records stored in the database. fetchFileInfos submits one probe per entity with a
 * GetFileCount callback, then spins until the shared completedCount equals the number of requests
 * or the pool is shut down. Each callback updates its entity in place and increments
 * completedCount through synchronized methods. When onFailure has been called more times than the
 * retry budget allows, the entity counts as done and the whole pool is shut down.
 */
package com.meltavan.hbhx.basics.easydownload.download;

import android.text.TextUtils;

import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadDatabase;
import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;
import com.meltavan.hbhx.basics.easydownload.retrofit.NetWorkRequest;
import com.meltavan.hbhx.basics.easydownload.util.CommonUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 *下载处理类，这里主要是获取文件长度及是否支持多线程下载等信息
 */
public class DownLoadHandle {
    private int completedCount;
    private DownLoadDatabase database;
    /**
     * One pool is shared by every probe, sized to CPU cores plus one, so 4 cores give 5 threads.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(CommonUtils.getCpuCoreCount() + 1);

    public DownLoadHandle(DownLoadDatabase database) {
        this.database = database;
    }

    /**
     * 提交获取文件信息的线程池任务
     * @param call
     * @param listener
     */
    private void submitFileCountTask(Call<ResponseBody> call, GetFileCountListener listener) {
        GetFileCountTask task = new GetFileCountTask(call, listener);
        executor.submit(task);
    }

    /**
     * Both accessors are synchronized so that increments made on pool threads are visible to the
     * thread waiting in fetchFileInfos.
     */
    private synchronized int getCompletedCount() {
        return completedCount;
    }

    private synchronized void onTaskDone() {
        completedCount++;
    }

    public List<DownLoadEntity> fetchFileInfos(List<DownLoadEntity> requests) {
        for (DownLoadEntity request : requests) {
            //已下载长度先置0
            request.downedSize = 0L;
            List<DownLoadEntity> infoList = database.queryByUrl(request.url);
            //如果缓存里有该文件信息
            Call<ResponseBody> call;
            // The stored parts become partList, and the first part's lastModify is sent so the
            // server can report whether the file changed.
            if (infoList.size() > 0) {
                request.partList = infoList;
                //有文件的最后修改日期时，带上它去判断文件是否改变
                //这里请求头为(Range: bytes=0-0)
                if (!TextUtils.isEmpty(request.partList.get(0).lastModify)) {
                    call = NetWorkRequest.getInstance().getDownLoadService().requestWithLastModify(
                            request.url, request.partList.get(0).lastModify, "bytes=0-0");
                } else {    //如果没有最后修改时间，那么就请求从0-0获取头部数据
                    call = NetWorkRequest.getInstance().getDownLoadService().requestWithRange(
                            request.url, "bytes=0-0");
                }
            } else {
                // With no stored record there is nothing to compare, so a plain range probe
                // suffices.
                call = NetWorkRequest.getInstance().getDownLoadService().requestWithRange(request.url, "bytes=0-0");
            }

            //开始执行请求文件长度和是否支持多线程下载的任务
            submitFileCountTask(call, new GetFileCount(request, call));
        }
        //该队列是否关闭，false说明此时线程池中还有任务执行
        while (!executor.isShutdown() && getCompletedCount() != requests.size()) {

        }
        // Reached once every probe has reported or the pool was shut down; the entities were
        // updated in place and are returned in their original order.
        return requests;
    }

    /**
     * 获取文件数据后回调处理
     */
    public class GetFileCount implements GetFileCountListener {
        /**
         * Three resubmissions mean up to four attempts per entity.
         */
        public int retryCount = 3;
        private DownLoadEntity entity;
        private Call<ResponseBody> call;

        public GetFileCount(DownLoadEntity entity, Call<ResponseBody> call) {
            this.entity = entity;
            this.call = call;
        }

        @Override
        public void onResponse(boolean supportMultiDownload,
                               boolean isNewFile,
                               String lastModify,
                               Long fileSize) {
            // 文件长度
            entity.fileSize = fileSize;
            entity.lastModify = lastModify;
            entity.isSupportMulti = supportMultiDownload;

            //文件没有改变
            if (!isNewFile) {
                // 获取已经下载的文件长度，封装到entity中
                if (entity.partList != null) {
                    // Stored parts count only if the saved file still exists; for example, parts
                    // with downed 4 MB and 6 MB give downedSize 10 MB. Otherwise the record is
                    // dropped and the download starts over.
                    final File file = new File(entity.saveName);
                    if (file.exists()) {
                        for (DownLoadEntity info : entity.partList) {
                            //累加已下载的长度
                            entity.downedSize += info.downed;
                        }
                    } else {
                        entity.partList = null;
                        //删除这条记录
                        database.deleteByUrl(entity.url);
                    }
                }
            } else {
                // The server reports a changed file, so the old parts cannot be resumed and are
                // discarded.
                entity.partList = null;
                //删除这条记录
                database.deleteByUrl(entity.url);
            }

            // Must run on every success path, or fetchFileInfos keeps spinning until the pool is
            // shut down.
            onTaskDone();
        }

        @Override
        public void onFailure() {
            if (retryCount > 0) {
                retryCount--;
                // The same Call and callback are resubmitted, so retryCount carries across
                // attempts.
                DownLoadHandle.this.submitFileCountTask(call, this);
            } else {
                onTaskDone();
                // shutdownNow interrupts the running probes and also ends fetchFileInfos' wait
                // loop through isShutdown.
                if (!executor.isShutdown()) {
                    executor.shutdownNow();
                }
            }
        }

    }
}
