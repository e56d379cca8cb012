/*
 * Gates the camera permission before the attendance-show screen opens face recording.
 * showCameraWithCheck opens recording at once when the camera is granted; otherwise it passes the
 * activity a rationale request or asks the system directly. The activity must forward the answer
 * to onRequestPermissionsResult. A grant there opens recording, and a denial with no rationale
 * left calls onCameraPermissionDenied.
 */
package com.meltavan.isme.activity.attendance;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class AttendanceShowActivityPermissionsDispatcher {
    private static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA"};

    /**
     * Identifies this request in the results; any other code falls through to default and does
     * nothing.
     */
    private static final int REQUEST_CODE = 4;

    private AttendanceShowActivityPermissionsDispatcher() {
    }

    public static void showCameraWithCheck(@NonNull AttendanceShowActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.openFaceRecord();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.onCameraRationale(new AttendanceShowActivityStartLivenessActivityPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
            }
        }
    }

    public static void onRequestPermissionsResult(@NonNull AttendanceShowActivity target, int requestCode,
                                                  int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openFaceRecord();
                } else {
                    // A denial that still has a rationale to show is ignored; only a denial with
                    // no rationale left reaches onCameraPermissionDenied.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                        target.onCameraPermissionDenied();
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

    public static final class AttendanceShowActivityStartLivenessActivityPermissionRequest implements PermissionRequest {
        /**
         * Weak reference, so proceed does nothing once the activity has been collected.
         */
        private final WeakReference<AttendanceShowActivity> weakTarget;

        private AttendanceShowActivityStartLivenessActivityPermissionRequest(@NonNull AttendanceShowActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AttendanceShowActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, AttendanceShowActivityPermissionsDispatcher.getPermissions(), REQUEST_CODE);
        }

        /**
         * Declining the rationale takes no action, so face recording is not opened.
         */
        @Override
        public void cancel() {
        }
    }
}
