/*
 * Gates the camera permission for the attendance-replace screen before its face recording starts.
 * startRecordFaceWithPermissionCheck starts recording at once when the camera is already granted.
 * Otherwise it either hands the activity a rationale request or asks the system directly. The
 * activity must forward the system's answer to onRequestPermissionsResult, which starts recording
 * on a grant. The nested request object lets a rationale dialog resume the same request later
 * without holding the activity alive.
 */
package com.meltavan.isme.activity.attendance;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class AttendanceReplaceActivityPermissionsDispatcher {
    private static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA"};

    /**
     * Tags the system request so onRequestPermissionsResult can tell it apart from other requests
     * the activity makes; results carrying any other code are ignored.
     */
    private static final int REQUEST_CODE = 3;

    private AttendanceReplaceActivityPermissionsDispatcher() {
    }

    public static void startRecordFaceWithPermissionCheck(@NonNull AttendanceReplaceActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.startRecordFace();
        } else {
            // When a rationale is due, no request is made here; the activity gets a request object
            // and must call proceed to actually ask.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.showCameraRationale(new AttendanceReplaceActivityStartLivenessActivityPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
            }
        }
    }

    public static void onRequestPermissionsResult(@NonNull AttendanceReplaceActivity target, int requestCode,
                                                  int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // A grant starts recording straight away; otherwise the rationale check below
                // decides what happens.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startRecordFace();
                } else {
                    // After a denial, no rationale left to show usually means the user chose not
                    // to be asked again. Only then is onCameraNeverAskAgain called; a plain
                    // denial does nothing.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                        target.onCameraNeverAskAgain();
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public static final class AttendanceReplaceActivityStartLivenessActivityPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending dialog does not keep a finished activity in memory; once it has
         * been collected, proceed does nothing.
         */
        private final WeakReference<AttendanceReplaceActivity> weakTarget;

        private AttendanceReplaceActivityStartLivenessActivityPermissionRequest(@NonNull AttendanceReplaceActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AttendanceReplaceActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, AttendanceReplaceActivityPermissionsDispatcher.getPermissions(), REQUEST_CODE);
        }

        /**
         * Declining the rationale takes no action, so recording simply does not start.
         */
        @Override
        public void cancel() {
        }
    }
}
