/*
 * Decides how a location request from AttendancePlanActivity proceeds and routes the outcome back
 * to it. requestLocationWithCheck opens the granted path at once when fine location is already
 * held. When a rationale should be shown, it hands a PermissionRequest to onLocationRationale, and
 * otherwise it prompts with request code 2. onPermissionsResult takes the prompt's answer: a grant
 * calls the granted callback, and a denial with no rationale to show calls
 * onLocationPermissionDenied. A denial that still allows a rationale does nothing.
 */
package com.meltavan.isme.activity.attendance;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class AttendancePlanActivityPermissionsDispatcher {
    /**
     * Matched in onPermissionsResult; it differs from the activity's code 3, which only concerns
     * the dialog result handled in onActivityResult.
     */
    private static final int REQUEST_CODE_LOCATION = 2;
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    private AttendancePlanActivityPermissionsDispatcher() {
    }

    public static String[] getLocationPermissions() {
        return LOCATION_PERMISSIONS;
    }

    public static void onPermissionsResult(@NonNull AttendancePlanActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                    target.onLocationPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    public static void requestLocationWithCheck(@NonNull AttendancePlanActivity target) {
        String[] permissions = LOCATION_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.onLocationPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.onLocationRationale(new AttendancePlanActivityShowAttendancePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_CODE_LOCATION);
        }
    }

    /**
     * Keeps the activity only weakly, so a pending rationale dialog does not hold it in memory;
     * proceed returns silently once the activity is gone.
     */
    public static final class AttendancePlanActivityShowAttendancePermissionRequest implements PermissionRequest {
        private final WeakReference<AttendancePlanActivity> activityRef;

        private AttendancePlanActivityShowAttendancePermissionRequest(@NonNull AttendancePlanActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AttendancePlanActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }

        @Override
        public void cancel() {
            // do nothing
        }
    }
}
