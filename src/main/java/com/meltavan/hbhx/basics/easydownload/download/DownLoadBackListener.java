package com.meltavan.hbhx.basics.easydownload.download;

import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;

/**
 * 对外回调监听
 */

public interface DownLoadBackListener {
    //文件下载初始化进度
    void onResumeProgress(double progress);

    //进度回调，0------1
    void onProgress(double progress);

    //完成
    void onCompleted();

    //取消
    void onCancel();

    //失败
    void onError(DownLoadEntity entity, Throwable e);
}
