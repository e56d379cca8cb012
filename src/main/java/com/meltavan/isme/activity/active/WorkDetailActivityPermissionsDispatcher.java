/*
 * Runs WorkDetailActivity's PDF export only once both storage permissions are held. The check
 * method either exports at once, hands the activity a request object to show its rationale, or
 * asks the system directly. The activity must forward its permission result to
 * onRequestPermissionsResult, which exports on grant or reports a lasting denial.
 */
package com.meltavan.isme.activity.active;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class WorkDetailActivityPermissionsDispatcher {
  /**
   * Request code that ties the system's permission reply back to the export;
   * onRequestPermissionsResult ignores any other code.
   */
  private static final int REQUEST_EXPORTPDFWITHPERMISSION = 27;

  private static final String[] PERMISSION_EXPORTPDFWITHPERMISSION = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private WorkDetailActivityPermissionsDispatcher() {
  }

  public static void exportPdfWithPermissionWithPermissionCheck(@NonNull WorkDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_EXPORTPDFWITHPERMISSION)) {
      target.exportPdfWithPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_EXPORTPDFWITHPERMISSION)) {
        target.showPermissionRationale(new WorkDetailActivityExportPdfWithPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_EXPORTPDFWITHPERMISSION, REQUEST_EXPORTPDFWITHPERMISSION);
      }
    }
  }

  public static void onRequestPermissionsResult(@NonNull WorkDetailActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_EXPORTPDFWITHPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.exportPdfWithPermission();
      } else {
        // A denial is reported to the activity only when no rationale would be shown any more,
        // which marks the user as having chosen not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_EXPORTPDFWITHPERMISSION)) {
          target.onWritePermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the activity weakly, so a pending rationale does not keep a destroyed activity alive.
   * proceed repeats the request with the same code, and cancel does nothing.
   */
  private static final class WorkDetailActivityExportPdfWithPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<WorkDetailActivity> weakTarget;

    private WorkDetailActivityExportPdfWithPermissionPermissionRequest(@NonNull WorkDetailActivity target) {
      this.weakTarget = new WeakReference<WorkDetailActivity>(target);
    }

    @Override
    public void proceed() {
      WorkDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_EXPORTPDFWITHPERMISSION, REQUEST_EXPORTPDFWITHPERMISSION);
    }

    @Override
    public void cancel() {
    }
  }
}
