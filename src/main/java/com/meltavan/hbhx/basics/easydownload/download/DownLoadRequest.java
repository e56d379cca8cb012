/*
 * Resumable multi-part download of several files at once. start() fetches the file infos through
 * DownLoadHandle, reuses or builds each file's parts, and queues every unfinished part on a thread
 * pool. Each task streams a Range response into the part's offset of the file and saves its
 * progress to the database as it goes. partDone counts a file's finished parts, and the wrapped
 * listener counts finished files. cancel() may come from another thread: it sets the shared
 * canceled flag, aborts the calls in progress and stops the pool. The pool is shut down at the end
 * of start(), so each instance downloads only once.
 */
package com.meltavan.hbhx.basics.easydownload.download;

import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadDatabase;
import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;
import com.meltavan.hbhx.basics.easydownload.retrofit.NetWorkRequest;
import com.meltavan.hbhx.basics.easydownload.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 分段断点续传下载：取得文件信息后，每个文件按splitSize分段（不支持Range的文件只有一段），
 * 分段存入数据库，各段用Range并发下载到文件的对应位置，并把已下载字节数写回数据库，
 * 下次下载同一url且文件未变时从断点继续。文件下完后删除其分段记录。
 */
public class DownLoadRequest {
    /**
     * Progress is written to the database at least every this many bytes of a part.
     */
    private static final int SAVE_STEP = 256 * 1024;
    private final DownLoadDatabase database;
    private final DownLoadBackListener listener;
    private final List<DownLoadEntity> entities;
    private final long splitSize;
    /**
     * Once start() has shut this pool down, any later submit throws RejectedExecutionException.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(CommonUtils.getCpuCoreCount() + 1);
    /**
     * Worker threads add to this list while cancel() walks it from another thread, so it needs a
     * copy-on-write list.
     */
    private final List<Call<ResponseBody>> calls = new CopyOnWriteArrayList<>();
    /**
     * Read by worker threads inside their read loop, so a cancel stops them after the current
     * buffer.
     */
    private volatile boolean canceled;
    /**
     * Set only in start(); if cancel() comes first, it reports no onCancel.
     */
    private DownCallBackListener callBack;

    public DownLoadRequest(DownLoadDatabase database, DownLoadBackListener listener,
                           List<DownLoadEntity> entities, long splitSize) {
        this.database = database;
        this.listener = listener;
        this.entities = entities;
        this.splitSize = splitSize;
    }

    /**
     * Blocks while the file infos are fetched, then queues the parts and returns.
     */
    public void start() {
        List<DownLoadEntity> files = new DownLoadHandle(database).fetchFileInfos(entities);
        long totalSize = 0, downedSize = 0;
        for (DownLoadEntity file : files) {
            // A file whose length is unknown adds nothing to the total, but its downedSize is
            // still counted.
            if (file.fileSize != null && file.fileSize > 0) totalSize += file.fileSize;
            downedSize += file.downedSize;
        }
        final int fileCount = files.size();
        // onCompleted is passed on once, when every file is done.
        callBack = new DownCallBackListener(listener, totalSize, downedSize) {
            private int done;

            @Override
            public synchronized void onCompleted(DownLoadEntity entity) {
                // Synchronized because partDone runs on worker threads. A file that ends in
                // onError never counts toward done, so the wrapped listener sees onCompleted only
                // if every file finishes, and it receives the last file to finish.
                if (++done == fileCount && !canceled) super.onCompleted(entity);
            }
        };
        callBack.onStart();
        for (DownLoadEntity file : files) {
            if (canceled) break;
            if (file.fileSize == null || file.fileSize <= 0) {
                callBack.onError(file, new IOException("unknown file length: " + file.url));
                continue;
            }
            try {
                // A non-null partList holds stored parts to resume from; otherwise the file is
                // split into new parts.
                List<DownLoadEntity> parts = file.partList != null ? file.partList : split(file);
                AtomicInteger partsLeft = new AtomicInteger(parts.size());
                for (DownLoadEntity part : parts) {
                    // A part is full once downed reaches end - start + 1. For example, start 0,
                    // end 99 and downed 100 gives 100 > 99. Such parts count down at once, so a
                    // fully downloaded file can complete right here on the calling thread.
                    if (part.downed > part.end - part.start) {
                        partDone(file, partsLeft);
                    } else {
                        submitPart(file, part, partsLeft);
                    }
                }
            } catch (IOException e) {
                callBack.onError(file, e);
            } catch (RejectedExecutionException e) {
                // The pool rejects work only after cancel() has shut it down, so queuing stops.
                break;
            }
        }
        // Tasks already queued still run, but no new work is accepted.
        executor.shutdown();
    }

    public void cancel() {
        canceled = true;
        // The calls are cancelled before shutdownNow, so a task blocked reading a response fails
        // right away.
        for (Call<ResponseBody> call : calls) {
            call.cancel();
        }
        executor.shutdownNow();
        if (callBack != null) {
            // Reports the entities given to the constructor, not the fetched file infos.
            for (DownLoadEntity entity : entities) {
                callBack.onCancel(entity);
            }
        }
    }

    /**
     * Sizes the file and stores its parts.
     */
    private List<DownLoadEntity> split(DownLoadEntity file) throws IOException {
        File target = new File(file.saveName);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        RandomAccessFile raf = new RandomAccessFile(target, "rw");
        // The file is sized up front so parts can write at their own offsets in any order.
        raf.setLength(file.fileSize);
        raf.close();
        // Example: fileSize 10 and splitSize 4 give parts 0-3, 4-7 and 8-9. Without Range support
        // the file is one part, 0-9.
        long step = file.isSupportMulti ? splitSize : file.fileSize;
        List<DownLoadEntity> parts = new ArrayList<>();
        for (long start = 0; start < file.fileSize; start += step) {
            long end = Math.min(start + step, file.fileSize) - 1;
            parts.add(database.insert(file.url, start, end, file.fileSize,
                    file.saveName, file.lastModify));
        }
        return parts;
    }

    private void submitPart(final DownLoadEntity file, final DownLoadEntity part, final AtomicInteger partsLeft) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Resumes after the saved bytes. For example, start 4096 and downed 1000 request
                // bytes=5096-end.
                long from = part.start + part.downed;
                Call<ResponseBody> call = NetWorkRequest.getInstance().getDownLoadService()
                        .requestWithRange(part.url, "bytes=" + from + "-" + part.end);
                // Registered so that cancel() can abort it.
                calls.add(call);
                ResponseBody body = null;
                RandomAccessFile raf = null;
                // The last downed value written to the database.
                long saved = part.downed;
                try {
                    Response<ResponseBody> response = call.execute();
                    body = response.body();
                    // 206 is the asked range; 200 is the whole file, usable only from offset 0.
                    if (response.code() != 206 && !(response.code() == 200 && from == 0)) {
                        throw new IOException(response.code() + " " + response.message());
                    }
                    raf = new RandomAccessFile(part.saveName, "rw");
                    raf.seek(from);
                    InputStream in = body.byteStream();
                    byte[] buffer = new byte[8192];
                    // Reads are capped at this count, so a 200 whole-file body stops at the part's
                    // end and never writes over the next part.
                    long left = part.end - from + 1;
                    int len;
                    while (!canceled && left > 0 && (len = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                        raf.write(buffer, 0, len);
                        part.downed += len;
                        left -= len;
                        callBack.onProgress(len);
                        // Progress is saved at most one SAVE_STEP late, which limits how much a
                        // crash makes the next run fetch again.
                        if (part.downed - saved >= SAVE_STEP) {
                            database.updateDowned(part);
                            saved = part.downed;
                        }
                    }
                    // A cancelled part is not reported done; the finally block still saves its
                    // progress.
                    if (canceled) return;
                    // The stream ended before the range was filled.
                    if (left > 0) throw new IOException("connection closed before the part ended");
                    partDone(file, partsLeft);
                } catch (Exception e) {
                    // Errors caused by cancel() closing the call are not reported.
                    if (!canceled) callBack.onError(file, e);
                } finally {
                    // Runs on success, error and cancel alike, so the next resume starts from the
                    // last byte actually written.
                    if (part.downed != saved) database.updateDowned(part);
                    try {
                        if (raf != null) raf.close();
                    } catch (IOException ignored) {
                    }
                    if (body != null) body.close();
                }
            }
        });
    }

    private void partDone(DownLoadEntity file, AtomicInteger partsLeft) {
        // Only one caller can bring the counter to zero, so each file's rows are deleted and
        // onCompleted is called once.
        if (partsLeft.decrementAndGet() == 0) {
            // Removing the part rows means the next download of this url starts from new parts.
            database.deleteByUrl(file.url);
            callBack.onCompleted(file);
        }
    }
}
