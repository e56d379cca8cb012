package com.meltavan.hbhx.basics.easydownload.download.db;

import java.util.List;

/**
 * A file to download, or one stored part (row) of it.
 */
public class DownLoadEntity {
    /**
     * 下载地址、保存路径、文件最后修改时间
     */
    public String url;
    public String saveName;
    public String lastModify;

    /**
     * 分段（数据库一行）：id、起止位置（含）、文件总大小、本段已下载字节数
     */
    public int id;
    public long start;
    public long end;
    public long total;
    public long downed;

    /**
     * 文件：长度、已下载长度、是否支持分段下载、已存的分段
     */
    public Long fileSize;
    public long downedSize;
    public boolean isSupportMulti;
    public List<DownLoadEntity> partList;
}
