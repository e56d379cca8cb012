package com.meltavan.hbhx.couple.apientity;

/**
 * Version info inside the update-check response; all values are strings.
 */
public class CheckAppUpdateEntity {
    //更新方式（-1忽略 2强制更新）
    public String updatestyle;
    //更新说明
    public String readme;
    //安装包下载地址
    public String savePath;
    //最新版本号
    public String distributionversion;
}
