// Stand-in for the AMap location SDK (not served): checks the device's position (see AMapLocationClient)
// against its polygon fences every 2 s and broadcasts each change (extras "event", "customId", "fence") with
// the action given to createPendingIntent; a lost fix is broadcast once as STATUS_LOCFAIL. Staying inside
// is not reported.
package com.amap.api.fence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoFenceClient {
    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;
    public static final int GEOFENCE_STAYED = 4;
    private static final long CHECK_INTERVAL = 2000;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<>();
    private GeoFenceListener listener;
    private int activateAction = GEOFENCE_IN;
    private String action;
    private boolean paused;
    private boolean locFailed;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkFences();
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public GeoFenceClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each fence is reported to the listener as created with ADDGEOFENCE_SUCCESS, whatever its
     * points. The SDK can report an error code here for a fence it cannot build.
     */
    public void addGeoFence(List<DPoint> points, String customId) {
        GeoFence fence = new GeoFence(customId, points);
        fences.add(fence);
        handler.post(() -> {
            if (listener != null) {
                listener.onGeoFenceCreateFinished(Collections.singletonList(fence), GeoFence.ADDGEOFENCE_SUCCESS, customId);
            }
        });
        restart();
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    public void setActivateAction(int action) {
        activateAction = action;
    }

    public PendingIntent createPendingIntent(String action) {
        this.action = action;
        restart();
        return PendingIntent.getBroadcast(context, 0, new Intent(action).setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void pauseGeoFence() {
        paused = true;
        handler.removeCallbacks(check);
    }

    public void resumeGeoFence() {
        paused = false;
        restart();
    }

    public void removeGeoFence() {
        fences.clear();
        handler.removeCallbacks(check);
    }

    private void restart() {
        handler.removeCallbacks(check);
        if (!paused && action != null && !fences.isEmpty()) {
            handler.post(check);
        }
    }

    private void checkFences() {
        AMapLocation fix = new AMapLocationClient(context).getLastKnownLocation();
        if (fix == null) {
            if (!locFailed) {
                locFailed = true;
                broadcast(null, GeoFence.STATUS_LOCFAIL);
            }
            return;
        }
        locFailed = false;
        for (GeoFence fence : new ArrayList<>(fences)) {
            int status = fence.contains(fix.getLatitude(), fix.getLongitude()) ? GeoFence.STATUS_IN : GeoFence.STATUS_OUT;
            if (status != fence.status) {
                fence.status = status;
                // Only entering and leaving are ever broadcast here, so a GEOFENCE_STAYED bit in
                // activateAction adds nothing in this stub. The SDK also reports staying inside a
                // fence when that bit is set.
                if ((activateAction & (status == GeoFence.STATUS_IN ? GEOFENCE_IN : GEOFENCE_OUT)) != 0) {
                    broadcast(fence, status);
                }
            }
        }
    }

    private void broadcast(GeoFence fence, int status) {
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtra("event", status);
        if (fence != null) {
            intent.putExtra("customId", fence.getCustomId()).putExtra("fence", fence);
        }
        context.sendBroadcast(intent);
    }
}
