/*
 * Guards exportSignForm behind the two storage permissions. exportSignFormWithPermissionCheck
 * exports at once when both are held, shows the rationale when the platform asks for one, and
 * otherwise requests them under code 29. onRequestPermissionsResult then exports when all are
 * granted and reports a permanent denial to the activity; other request codes are ignored.
 */
package com.meltavan.isme.activity.active;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class WorkSignRecordActivityPermissionsDispatcher {
  private static final int EXPORT_SIGN_FORM_REQUEST_CODE = 29;

  /**
   * Matches the permissions listed in the annotations on exportSignForm.
   */
  private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private WorkSignRecordActivityPermissionsDispatcher() {
  }

  public static void exportSignFormWithPermissionCheck(@NonNull WorkSignRecordActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
      target.exportSignForm();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
        target.showExportRationale(new WorkSignRecordActivityExportSignFormPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, storagePermissions, EXPORT_SIGN_FORM_REQUEST_CODE);
      }
    }
  }

  public static void onRequestPermissionsResult(@NonNull WorkSignRecordActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case EXPORT_SIGN_FORM_REQUEST_CODE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.exportSignForm();
      } else {
        // A denial with no rationale left to show is treated as permanent; a denial that still
        // allows a rationale does nothing.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
          target.onExportPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  public static final class WorkSignRecordActivityExportSignFormPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep the activity alive; proceed does nothing
     * once it is gone.
     */
    private final WeakReference<WorkSignRecordActivity> activityRef;

    private WorkSignRecordActivityExportSignFormPermissionRequest(@NonNull WorkSignRecordActivity target) {
      this.activityRef = new WeakReference<WorkSignRecordActivity>(target);
    }

    @Override
    public void proceed() {
      WorkSignRecordActivity target = activityRef.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, WorkSignRecordActivityPermissionsDispatcher.storagePermissions, EXPORT_SIGN_FORM_REQUEST_CODE);
    }

    /**
     * Declining the rationale leaves the export unstarted.
     */
    @Override
    public void cancel() {
    }
  }
}
