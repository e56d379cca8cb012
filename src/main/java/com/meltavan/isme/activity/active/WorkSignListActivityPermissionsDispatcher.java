/*
 * Decides whether the sign-table export may run by checking the two external-storage permissions.
 * If they are already granted it calls startExport; if a rationale is due it passes the activity a
 * request object whose proceed asks for the permissions; otherwise it asks the system directly.
 * The outcome then comes back through onExportPermissionsResult under its own request code.
 */
package com.meltavan.isme.activity.active;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class WorkSignListActivityPermissionsDispatcher {
  private static final int EXPORT_PERMISSION_REQUEST_CODE = 28;

  private static final String[] EXPORT_PERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE",
          "android.permission.READ_EXTERNAL_STORAGE"};

  private WorkSignListActivityPermissionsDispatcher() {
  }

  public static String[] getExportPermissions() {
    return EXPORT_PERMISSIONS;
  }

  public static void exportSignTableWithCheck(@NonNull WorkSignListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, EXPORT_PERMISSIONS)) {
      target.startExport();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, EXPORT_PERMISSIONS)) {
        target.onExportPermissionRationale(new WorkSignListActivityExportSignersForActivePermissionRequest(target));
      } else {
        // Uses request code 28, which is the only code onExportPermissionsResult acts on. Any
        // other code is ignored there.
        ActivityCompat.requestPermissions(target, EXPORT_PERMISSIONS, EXPORT_PERMISSION_REQUEST_CODE);
      }
    }
  }

  public static void onExportPermissionsResult(@NonNull WorkSignListActivity target, int requestCode,
                                               int[] grantResults) {
    switch (requestCode) {
      case EXPORT_PERMISSION_REQUEST_CODE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startExport();
        } else {
          // A denial while a rationale can still be shown does nothing. Only a denial after the
          // user blocked further prompts leads to onExportPermissionDenied.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, EXPORT_PERMISSIONS)) {
            target.onExportPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  public static final class WorkSignListActivityExportSignersForActivePermissionRequest implements PermissionRequest {
    /**
     * Holds the activity weakly so a pending rationale dialog does not keep it alive. proceed does
     * nothing if the activity has already been collected.
     */
    private final WeakReference<WorkSignListActivity> activityRef;

    private WorkSignListActivityExportSignersForActivePermissionRequest(@NonNull WorkSignListActivity target) {
      this.activityRef = new WeakReference<WorkSignListActivity>(target);
    }

    @Override
    public void proceed() {
      WorkSignListActivity target = activityRef.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, WorkSignListActivityPermissionsDispatcher.getExportPermissions(), EXPORT_PERMISSION_REQUEST_CODE);
    }

    @Override
    public void cancel() {
    }
  }
}
