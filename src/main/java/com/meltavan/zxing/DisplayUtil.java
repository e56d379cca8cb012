/*
 * Holds screen metrics in static fields that ZXingLibrary.init fills, and converts between dp and
 * px with the given context's density.
 */
package com.meltavan.zxing;

import android.content.Context;

/**
 * 屏幕信息与 dp/px 换算。屏幕字段由 ZXingLibrary.init 或 ZApplication 在启动时填入
 */
public class DisplayUtil {
    public static float density;
    public static int densityDpi;
    public static int screenWidthPx;
    public static int screenHeightPx;
    public static int screenWidthDp;
    public static int screenHeightDp;

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 2.75, 100px gives 36.36 + 0.5 = 36.86, which truncates to 36.
        return (int) (pxValue / scale + 0.5f);
    }
}
