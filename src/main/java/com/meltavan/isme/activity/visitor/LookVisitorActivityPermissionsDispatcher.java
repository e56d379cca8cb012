/*
 * Runs LookVisitorActivity's check-in table export only once both external-storage permissions are
 * held. exportCheckInTableWithPermissionCheck exports at once, hands the activity a
 * PermissionRequest so it can show a rationale, or asks the system directly. The activity must
 * pass its permission result to onRequestPermissionsResult, which exports on a grant or reports a
 * final denial. Both request paths use the same permission array and request code.
 */
package com.meltavan.isme.activity.visitor;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class LookVisitorActivityPermissionsDispatcher {
  private static final String[] storagePermissions = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  /**
   * Links the system callback to this request. onRequestPermissionsResult ignores every other code.
   */
  private static final int storageRequestCode = 16;

  private LookVisitorActivityPermissionsDispatcher() {
  }

  public static String[] getStoragePermissions() {
    return storagePermissions;
  }

  public static void exportCheckInTableWithPermissionCheck(@NonNull LookVisitorActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
      target.exportCheckInTable();
    } else {
      // When the system says an explanation is due, nothing is requested yet; the request is sent
      // only if the activity calls proceed on the object it receives.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
        target.showStoragePermissionRationale(new LookVisitorActivityExportSignersForVisiterPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, storagePermissions, storageRequestCode);
      }
    }
  }

  public static void onRequestPermissionsResult(@NonNull LookVisitorActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case storageRequestCode:
        // Both permissions must be granted for the export to run.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.exportCheckInTable();
        } else {
          // A denial is reported only when no rationale would be shown next; otherwise nothing
          // happens here, and the next export tap goes through the rationale branch.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
            target.onStoragePermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so an open rationale does not keep it alive; proceed sends the same
   * request as the direct path, so its answer reaches the same code check.
   */
  public static final class LookVisitorActivityExportSignersForVisiterPermissionRequest implements PermissionRequest {
    private final WeakReference<LookVisitorActivity> activityRef;

    private LookVisitorActivityExportSignersForVisiterPermissionRequest(
        @NonNull LookVisitorActivity target) {
      this.activityRef = new WeakReference<LookVisitorActivity>(target);
    }

    @Override
    public void proceed() {
      LookVisitorActivity target = activityRef.get();
      // If the activity has already been collected, proceed does nothing.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, LookVisitorActivityPermissionsDispatcher.getStoragePermissions(), LookVisitorActivityPermissionsDispatcher.storageRequestCode);
    }

    @Override
    public void cancel() {
    }
  }
}
