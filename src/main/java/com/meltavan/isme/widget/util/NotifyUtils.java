/*
 * Sends the user to the system screen where this app's notifications can be changed, and starts it
 * for a result so the caller can recheck permission in onActivityResult.
 */
package com.meltavan.isme.widget.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 通知权限相关
 */
public class NotifyUtils {

    /**
     * 打开本应用的通知设置页，返回时以 requestCode 回到 onActivityResult。
     * Android 8.0 以下没有单独的通知设置页，打开应用详情页。
     */
    public static void openNotificationSettings(Activity activity, int requestCode) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The notification settings screen needs this extra to know which app's settings to
            // show.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The details screen identifies the app by a package: URI rather than by an extra.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
