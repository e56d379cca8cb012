package com.evvilio.filepickerlibrary;

import android.content.Context;

import java.io.File;

/**
 * Options of the current file pick, set through FilePicker and read by the picker screen, plus the
 * directory where picked and compressed files are kept.
 */
public class SelectOptions {
    private static final SelectOptions instance = new SelectOptions();

    public boolean browser;
    public boolean onlyShowImages;
    public boolean enabledCapture;
    public boolean compressImage;
    public int maxCount = 1;
    public int spanCount = 4;
    public int themeId;
    private String targetPath;

    public static SelectOptions getInstance() {
        return instance;
    }

    /**
     * 清空上一次选择的设置
     */
    public SelectOptions reset() {
        browser = false;
        onlyShowImages = false;
        enabledCapture = false;
        compressImage = false;
        maxCount = 1;
        spanCount = 4;
        themeId = 0;
        return this;
    }

    /**
     * 以应用缓存目录下的 picker 目录作为文件存放目录
     */
    public SelectOptions init(Context context) {
        File dir = new File(context.getCacheDir(), "picker");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        targetPath = dir.getAbsolutePath();
        return this;
    }

    public String getTargetPath() {
        return targetPath;
    }
}
