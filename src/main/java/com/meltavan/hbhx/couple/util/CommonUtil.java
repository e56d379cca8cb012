/*
 * Builds directory path strings for images, PDFs and shared files, either inside the app's
 * external files area or under a Download/itsme tree. It only joins strings and creates no
 * directories.
 */
package com.meltavan.hbhx.couple.util;

import android.content.Context;

import com.meltavan.hbhx.basics.util.file.FileUtil;

import java.io.File;

/**
 * 路径工具类
 */
public class CommonUtil {
    public static final String APP_DIR = "itsme";
    public static final String PDF_DIR = "pdf";
    public static final String IMG_DIR = "img";
    public static final String SHARE_DIR = "share";
    public static final String DOWNLOAD_DIR = "Download";

    /**
     * 图片目录
     */
    public static String getImageDir(Context context) {
        // Appends img to whatever FileUtil reports as the external files path, with no check on
        // that value.
        return FileUtil.getExternalFilesPath(context) + File.separator + IMG_DIR;
    }

    /**
     * pdf目录
     */
    public static String getPdfDir(Context context) {
        return FileUtil.getExternalFilesPath(context) + File.separator + PDF_DIR;
    }

    /**
     * Returns a path that starts with the separator and is not tied to a storage root, e.g.
     * /Download/itsme/share where the separator is '/'. The getStorage* variants prepend the
     * external storage path to the same tree.
     */
    public static String getDownloadShareDir() {
        return File.separator + DOWNLOAD_DIR + File.separator + APP_DIR + File.separator + SHARE_DIR;
    }

    public static String getDownloadImgDir() {
        return File.separator + DOWNLOAD_DIR + File.separator + APP_DIR + File.separator + IMG_DIR;
    }

    public static String getStorageImgDir() {
        return FileUtil.getExternalStoragePath() + File.separator + DOWNLOAD_DIR + File.separator + APP_DIR + File.separator + IMG_DIR;
    }

    public static String getDownloadPdfDir() {
        return File.separator + DOWNLOAD_DIR + File.separator + APP_DIR + File.separator + PDF_DIR;
    }

    public static String getStoragePdfDir() {
        return FileUtil.getExternalStoragePath() + File.separator + DOWNLOAD_DIR + File.separator + APP_DIR + File.separator + PDF_DIR;
    }

    public static String getStorageShareDir() {
        return FileUtil.getExternalStoragePath() + File.separator + DOWNLOAD_DIR + File.separator + APP_DIR + File.separator + SHARE_DIR;
    }

}
