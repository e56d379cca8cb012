package com.meltavan.hbhx.basics.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Facts about the device, sent along with attendance and update requests.
 */
public class DeviceUtil {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * HarmonyOS reports itself through com.huawei.system.BuildEx.getOsBrand(); other systems lack
     * that class.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
