/*
 * Small helpers: a permission check for the calling process or this app, the app's package name,
 * and a blank test that treats null, empty and whitespace-only text as blank.
 */
package com.valmeza.ifaa.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class IfaaCommonUtils {
    public static boolean checkPermission(Context context, String permission) {
        // PERMISSION_GRANTED is the only granted result; any other value counts as denied.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
