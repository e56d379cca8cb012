/*
 * Fluent builder over the shared SelectOptions singleton. chooseMedia or chooseForBrowser resets
 * the options and picks the mode, the other setters adjust them, and start creates the target
 * directory and launches FilePickerActivity for a result. Only the request code lives in the
 * builder itself.
 */
package com.evvilio.filepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import com.evvilio.filepickerlibrary.activity.FilePickerActivity;

/**
 * Starts a file pick for an activity. The choice comes back to the activity's onActivityResult
 * under the request code, as a list of EssFile under "extra_result_selection".
 */
public final class FilePicker {
    private final Activity activity;
    /**
     * Stays 0 unless requestCode is called.
     */
    private int requestCode;

    private FilePicker(Activity activity) {
        this.activity = activity;
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    /**
     * 选择图片或视频
     */
    public FilePicker chooseMedia() {
        // reset wipes every option, so call this or chooseForBrowser before the other setters; any
        // setting made earlier is lost.
        SelectOptions.getInstance().reset().browser = false;
        return this;
    }

    /**
     * 浏览选择任意文件
     */
    public FilePicker chooseForBrowser() {
        SelectOptions.getInstance().reset().browser = true;
        return this;
    }

    public FilePicker onlyShowImages() {
        SelectOptions.getInstance().onlyShowImages = true;
        return this;
    }

    public FilePicker enabledCapture(boolean enabled) {
        SelectOptions.getInstance().enabledCapture = enabled;
        return this;
    }

    public FilePicker setCompressImage(boolean compress) {
        SelectOptions.getInstance().compressImage = compress;
        return this;
    }

    public FilePicker setMaxCount(int maxCount) {
        SelectOptions.getInstance().maxCount = maxCount;
        return this;
    }

    public FilePicker setSpanCount(int spanCount) {
        SelectOptions.getInstance().spanCount = spanCount;
        return this;
    }

    public FilePicker setTheme(int themeId) {
        SelectOptions.getInstance().themeId = themeId;
        return this;
    }

    public FilePicker requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * The options stay shared after this call. FilePickerActivity reads maxCount again when the
     * result comes back, so changing the options meanwhile changes this pick.
     */
    public void start() {
        SelectOptions.getInstance().init(activity);
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class), requestCode);
    }
}
