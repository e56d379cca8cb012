/*
 * onCreate must come first; without it deliver drops every result. Each load call scans external
 * storage on a new thread, sorts the matches and posts them through a main-thread Handler. The
 * Handler's callback drops the result if the activity is gone or finishing, or if no callbacks are
 * set.
 */
package com.evvilio.filepickerlibrary.loader;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.evvilio.filepickerlibrary.model.EssFile;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Finds the files of one extension on external storage, off the main thread, and hands them to the
 * callbacks on the main thread while the activity is alive.
 */
public class EssMimeTypeCollection {
    public static final int SORT_BY_NAME = 1;
    public static final int SORT_BY_TIME = 2;
    public static final int SORT_BY_SIZE = 3;

    /**
     * Held weakly so that a long scan does not keep a closed activity alive.
     */
    private WeakReference<FragmentActivity> activityRef;
    private EssMimeTypeCallbacks callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void onCreate(FragmentActivity activity, EssMimeTypeCallbacks callbacks) {
        this.activityRef = new WeakReference<>(activity);
        this.callbacks = callbacks;
    }

    /**
     * @param extension 扩展名，不含点，不区分大小写
     * @param sortType  SORT_BY_NAME 名称升序，SORT_BY_TIME 最近修改在前，SORT_BY_SIZE 大的在前
     * @param maxDepth  自存储根目录向下查找的目录层数
     */
    public void load(String extension, int sortType, int maxDepth) {
        // Unmounted storage is reported through onFileReset, which is still posted to the main
        // thread.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deliver(null);
            return;
        }
        File root = Environment.getExternalStorageDirectory();
        // The extension is lowercased once here and matched against lowercased names, so "PDF"
        // finds report.pdf and REPORT.Pdf alike.
        String suffix = "." + extension.toLowerCase(Locale.ROOT);
        // Every call starts its own thread, so two overlapping loads each deliver, in whichever
        // order they finish.
        new Thread(() -> {
            List<File> found = new ArrayList<>();
            scan(root, suffix, maxDepth, found);
            Collections.sort(found, comparator(sortType));
            List<EssFile> files = new ArrayList<>();
            for (File file : found) {
                files.add(new EssFile(file));
            }
            deliver(files);
        }).start();
    }

    private void deliver(List<EssFile> files) {
        handler.post(() -> {
            FragmentActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null || activity.isFinishing() || callbacks == null) {
                return;
            }
            if (files == null) {
                callbacks.onFileReset();
            } else {
                callbacks.onFileLoad(files);
            }
        });
    }

    /**
     * depth counts the directory levels that may still be entered: 0 lists only dir's own files,
     * and 1 also the files of its direct subdirectories. Directories whose names start with a dot
     * are skipped, but such files are not.
     */
    private static void scan(File dir, String suffix, int depth, List<File> found) {
        File[] children = dir.listFiles();
        // listFiles gives null for an unreadable directory, which is then skipped without notice.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (depth > 0 && !child.getName().startsWith(".")) {
                    scan(child, suffix, depth - 1, found);
                }
            } else if (child.getName().toLowerCase(Locale.ROOT).endsWith(suffix)) {
                found.add(child);
            }
        }
    }

    /**
     * Time and size sort newest and largest first. Any other sortType, SORT_BY_NAME included,
     * sorts by name ignoring case.
     */
    private static Comparator<File> comparator(int sortType) {
        switch (sortType) {
            case SORT_BY_TIME:
                return (a, b) -> Long.compare(b.lastModified(), a.lastModified());
            case SORT_BY_SIZE:
                return (a, b) -> Long.compare(b.length(), a.length());
            default:
                return (a, b) -> a.getName().compareToIgnoreCase(b.getName());
        }
    }

    /**
     * Both methods run on the main thread, and only while the activity is alive.
     */
    public interface EssMimeTypeCallbacks {
        /**
         * 存储不可用，没有结果
         */
        void onFileReset();

        void onFileLoad(List<EssFile> files);
    }
}
