// Stand-in for the AMap location SDK (not served): the device's position comes from the system property
// amap.location ("lat,lng[,address]") or from a test's setDeviceLocation; without one, or without the
// location permission, each fix is an error. Fixes are delivered on the main thread, once or every interval.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static volatile AMapLocation device = parse(System.getProperty("amap.location"));
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            AMapLocation fix = locate(option.isMockEnable());
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(fix);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Test hook: where this device is (null: no position can be found). */
    public static void setDeviceLocation(AMapLocation location) {
        device = location;
    }

    private static AMapLocation parse(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",", 3);
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setAddress(parts.length > 2 ? parts[2].trim() : "");
        return location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(tick);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The device's current position, or null when it has none. */
    public AMapLocation getLastKnownLocation() {
        // This stub looks the position up afresh on every call, with the mock check off, and gives
        // null in place of an errored fix. The SDK instead hands back the last result it already
        // has.
        AMapLocation fix = locate(true);
        return fix.getErrorCode() == AMapLocation.LOCATION_SUCCESS ? fix : null;
    }

    private AMapLocation locate(boolean mockEnable) {
        AMapLocation source = device;
        AMapLocation fix = new AMapLocation(source != null ? source.getProvider() : "lbs");
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            fix.setErrorInfo("缺少定位权限");
        } else if (source == null) {
            fix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            fix.setErrorInfo("定位失败");
        } else if (!mockEnable && source.isFromMockProvider()) {
            fix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_SIMULATION_LOCATION);
            fix.setErrorInfo("模拟定位");
        } else {
            fix.set(source);
            fix.setAddress(source.getAddress());
            fix.setTime(System.currentTimeMillis());
        }
        return fix;
    }
}
