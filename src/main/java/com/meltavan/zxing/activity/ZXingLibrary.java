/*
 * Copies the display metrics into DisplayUtil's static fields and creates the CameraManager. It
 * needs to run at startup, before anything reads those fields or calls CameraManager.get.
 */
package com.meltavan.zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

import com.meltavan.zxing.DisplayUtil;
import com.meltavan.zxing.camera.CameraManager;

/**
 * 二维码模块初始化：记录屏幕信息并准备相机
 */
public class ZXingLibrary {

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDpi = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenHeightPx = dm.heightPixels;
        // For example, 1080px at density 3 gives (int)(360 + 0.5) = 360dp.
        DisplayUtil.screenWidthDp = DisplayUtil.px2dip(context, dm.widthPixels);
        DisplayUtil.screenHeightDp = DisplayUtil.px2dip(context, dm.heightPixels);
        CameraManager.init(context);
    }
}
