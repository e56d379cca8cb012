/*
 * Puts two location-dependent actions of HomeFragment behind the fine-location permission. If the
 * permission is granted, each check method runs its action at once. If a rationale is due, it
 * shows the fragment's rationale with a PermissionRequest that can ask again later; otherwise it
 * requests the permission directly. The fragment must forward its permission results to
 * onRequestPermissionsResult, which matches the request code to choose the action to resume after
 * a grant.
 */
package com.meltavan.isme.fragment;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class HomeFragmentPermissionsDispatcher {
    /**
     * Both actions ask for the same permission. The separate request codes, 13 and 14, are what
     * tell onRequestPermissionsResult which action to resume.
     */
    private static final String[] ATTENDANCE_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    private static final int ATTENDANCE_REQUEST_CODE = 13;
    private static final String[] NOT_ATTENDANCE_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    private static final int NOT_ATTENDANCE_REQUEST_CODE = 14;

    private HomeFragmentPermissionsDispatcher() {
    }

    public static String[] getAttendancePermissions() {
        return ATTENDANCE_PERMISSIONS;
    }

    /**
     * The checks run in order. If already granted, showAttendancePlan runs now. If a rationale is
     * due, it is shown and the code waits for the user. Otherwise the system dialog opens, and the
     * answer comes back through onRequestPermissionsResult with code 13.
     */
    public static void showAttendancePlanWithPermissionCheck(@NonNull HomeFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), ATTENDANCE_PERMISSIONS)) {
            target.showAttendancePlan();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, ATTENDANCE_PERMISSIONS)) {
            target.showLocationRationale(new HomeFragmentGoAttendancePermissionRequest(target));
        } else {
            target.requestPermissions(ATTENDANCE_PERMISSIONS, ATTENDANCE_REQUEST_CODE);
        }
    }

    public static String[] getNotAttendancePermissions() {
        return NOT_ATTENDANCE_PERMISSIONS;
    }

    /**
     * Same three-way check as above, resuming showAttendanceNotPlan under request code 14.
     */
    public static void showAttendanceNotPlanWithPermissionCheck(@NonNull HomeFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), NOT_ATTENDANCE_PERMISSIONS)) {
            target.showAttendanceNotPlan();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, NOT_ATTENDANCE_PERMISSIONS)) {
            target.showLocationRationale(new HomeFragmentGoNotAttendancePermissionRequest(target));
        } else {
            target.requestPermissions(NOT_ATTENDANCE_PERMISSIONS, NOT_ATTENDANCE_REQUEST_CODE);
        }
    }

    /**
     * Codes other than 13 and 14 fall through both branches, so this method ignores the results of
     * the fragment's other requests.
     */
    public static void onRequestPermissionsResult(@NonNull HomeFragment target, int requestCode, int[] grantResults) {
        if (requestCode == ATTENDANCE_REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.showAttendancePlan();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, ATTENDANCE_PERMISSIONS)) {
                target.onLocationPermissionDenied();
            }
        } else if (requestCode == NOT_ATTENDANCE_REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.showAttendanceNotPlan();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, NOT_ATTENDANCE_PERMISSIONS)) {
                target.onLocationPermissionDenied();
            }
        }
    }

    /**
     * Passed to showLocationRationale; proceed asks again under code 13. The fragment is held
     * weakly so a pending rationale does not keep it alive, and proceed does nothing once the
     * fragment has been collected.
     */
    public static final class HomeFragmentGoAttendancePermissionRequest implements PermissionRequest {
        private final WeakReference<HomeFragment> weakTarget;

        private HomeFragmentGoAttendancePermissionRequest(@NonNull HomeFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            HomeFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(HomeFragmentPermissionsDispatcher.getAttendancePermissions(), ATTENDANCE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Same as the class above, but it asks again under code 14 so showAttendanceNotPlan is the
     * action resumed.
     */
    public static final class HomeFragmentGoNotAttendancePermissionRequest implements PermissionRequest {
        private final WeakReference<HomeFragment> weakTarget;

        private HomeFragmentGoNotAttendancePermissionRequest(@NonNull HomeFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            HomeFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(HomeFragmentPermissionsDispatcher.getNotAttendancePermissions(), NOT_ATTENDANCE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
        }
    }
}
