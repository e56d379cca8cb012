package com.meltavan.hbhx.basics.retrofit2.download;

import java.io.File;

/**
 * DownloadManager posts onProgress, onSuccess and onError on the main thread; onStart and onFinish
 * default to empty bodies.
 */
public abstract class DownloadListener {
    /**
     * 开始下载
     */
    public void onStart() {
    }

    /**
     * @param progress  百分比
     * @param completed 已下载完成
     * @param total     总大小
     */
    public abstract void onProgress(float progress, long completed, long total);


    /**
     * 下载完成
     *
     * @param saveFile 保存的文件
     */
    public abstract void onSuccess(File saveFile);


    /**
     * 下载失败
     *
     * @param e 失败原因
     */
    public abstract void onError(Throwable e);


    /**
     * 结束下载
     */
    public void onFinish() {
    }
}
