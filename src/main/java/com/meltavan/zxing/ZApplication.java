/*
 * Fills DisplayUtil's static screen fields once at application start, so later code can read
 * density and screen size in pixels and dp without a Context.
 */
package com.meltavan.zxing;

import android.app.Application;
import android.util.DisplayMetrics;

public class ZApplication extends Application {

    /**
     * 初始化用户手机屏幕相关信息
     */
    private void initDisplayMetrics() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        DisplayUtil.density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
        DisplayUtil.densityDpi = dm.densityDpi; // 屏幕密度（120 / 160 / 240）
        // Pixel sizes come from the display metrics at startup; since this runs only from
        // onCreate, the fields are not refreshed later, for example after a rotation.
        DisplayUtil.screenWidthPx = dm.widthPixels; // 屏幕宽（像素）
        DisplayUtil.screenHeightPx = dm.heightPixels; // 屏幕高（像素）
        DisplayUtil.screenWidthDp = DisplayUtil.px2dip(getApplicationContext(), dm.widthPixels); // 屏幕宽（dp）
        DisplayUtil.screenHeightDp = DisplayUtil.px2dip(getApplicationContext(), dm.heightPixels);// 屏幕高（dp）
    }
    @Override
    public void onCreate() {
        super.onCreate();
        initDisplayMetrics();
    }

}
