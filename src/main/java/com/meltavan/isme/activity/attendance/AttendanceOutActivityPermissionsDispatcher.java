/*
 * Wraps AttendanceOutActivity's liveness start in a camera-permission check. If the permission is
 * already held, it calls startLiveness directly. If a rationale should be shown, the activity gets
 * a request object it can resume; otherwise the system is asked. The activity must forward
 * onRequestPermissionsResult here, so a grant under REQUEST_CAMERA starts liveness.
 */
package com.meltavan.isme.activity.attendance;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * @Description: PermissionsDispatcher辅助类
 */
public final class AttendanceOutActivityPermissionsDispatcher {
    /**
     * Matched in onRequestPermissionsResult; results with any other code are ignored.
     */
    private static final int REQUEST_CAMERA = 1;

    private static final String[] PERMISSIONS_CAMERA = {"android.permission.CAMERA"};

    private AttendanceOutActivityPermissionsDispatcher() {
    }

    public static void startLivenessWithPermissionCheck(@NonNull AttendanceOutActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_CAMERA)) {
            target.startLiveness();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_CAMERA)) {
            // The activity decides what to show; proceed asks the system again, and cancel does
            // nothing.
            target.showRationaleForCamera(new AttendanceOutActivityStartLivenessActivityPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_CAMERA, REQUEST_CAMERA);
        }
    }

    public static void onRequestPermissionsResult(@NonNull AttendanceOutActivity target, int requestCode,
                                                int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            // A denial that can still be asked again does nothing. A denial with no further prompt
            // calls onCameraNeverAskAgain.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.startLiveness();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_CAMERA)) {
                target.onCameraNeverAskAgain();
            }
        }
    }

    public static String[] getCameraPermissions(){
        return PERMISSIONS_CAMERA;
    }

    public static final class AttendanceOutActivityStartLivenessActivityPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending request from holding the activity alive; if the
         * activity is gone, proceed returns without asking.
         */
        private final WeakReference<AttendanceOutActivity> targetRef;

        private AttendanceOutActivityStartLivenessActivityPermissionRequest(@NonNull AttendanceOutActivity target){
            this.targetRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AttendanceOutActivity target = targetRef.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, getCameraPermissions(), REQUEST_CAMERA);
        }

        /**
         * Left empty, so declining the rationale produces no callback.
         */
        @Override
        public void cancel() {
        }
    }
}
