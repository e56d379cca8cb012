/*
 * Holds one process-wide flag, on by default, that init sets after starting MyLog. Being volatile,
 * isEnabled on any thread sees the latest value.
 */
package com.valmeza.ifaa.utils;

import android.content.Context;

import com.valmeza.core.utils.MyLog;

/** Switches the IFAA SDK's system log output. */
public class LogManager {
    private static volatile boolean enabled = true;

    public static void init(Context context, boolean enable) {
        MyLog.init(context);
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
