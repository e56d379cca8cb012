package com.meltavan.hbhx.basics.easydownload.download;

/**
 * 文件信息回调
 */
public interface GetFileCountListener {
    /**
     * @param supportMultiDownload 服务器支持Range分段下载
     * @param isNewFile            文件与已存分段不是同一版本（或无法确认）
     * @param lastModify           Last-Modified响应头
     * @param fileSize             文件长度，未知为-1
     */
    void onResponse(boolean supportMultiDownload, boolean isNewFile, String lastModify, Long fileSize);

    void onFailure();
}
