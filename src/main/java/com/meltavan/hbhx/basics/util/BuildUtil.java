package com.meltavan.hbhx.basics.util;

import com.meltavan.isme.BuildConfig;

/**
 * Build flags of the app.
 */
public class BuildUtil {

    /**
     * True for debug builds, which use the development servers and log freely.
     */
    public static boolean isDebug() {
        return BuildConfig.debug;
    }
}
