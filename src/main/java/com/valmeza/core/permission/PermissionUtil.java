/*
 * Reports whether the given permission is currently granted to the app behind the context,
 * returning true only when ContextCompat answers PERMISSION_GRANTED.
 */
package com.valmeza.core.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {
    public static boolean checkPermission(Context context, String permission) {
        boolean result = true;
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            result = false;
        }
        return result;
    }
}
