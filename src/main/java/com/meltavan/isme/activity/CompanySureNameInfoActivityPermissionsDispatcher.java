/*
 * Wraps selectLicenseFromAlbum in a runtime check for the two storage permissions.
 * selectFromAlbumWithCheck opens the picker at once if both are held, shows the activity's
 * rationale dialog if the system advises one, and otherwise requests them under
 * REQUEST_CODE_STORAGE. The activity forwards the outcome to onRequestPermissionsResult, which
 * opens the picker or shows the denied dialog.
 */
package com.meltavan.isme.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class CompanySureNameInfoActivityPermissionsDispatcher {
    private static final String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Only this code is handled in onRequestPermissionsResult; other codes are ignored.
     */
    private static final int REQUEST_CODE_STORAGE = 8;

    private CompanySureNameInfoActivityPermissionsDispatcher() {
    }

    public static void onRequestPermissionsResult(@NonNull CompanySureNameInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // Proceeds only when every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectLicenseFromAlbum();
                } else {
                    // Never ask checked
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.showAlbumPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    public static void selectFromAlbumWithCheck(@NonNull CompanySureNameInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.selectLicenseFromAlbum();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showAlbumRationale(new CompanySureNameInfoActivitySelectFromAlbumPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
        }
    }

    public static final class CompanySureNameInfoActivitySelectFromAlbumPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep the activity alive; proceed does
         * nothing once the activity is collected.
         */
        private final WeakReference<CompanySureNameInfoActivity> weakTarget;

        private CompanySureNameInfoActivitySelectFromAlbumPermissionRequest(@NonNull CompanySureNameInfoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CompanySureNameInfoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
        }

        /**
         * Declining the rationale leaves the permissions unrequested and does nothing else.
         */
        @Override
        public void cancel() {
        }
    }
}
