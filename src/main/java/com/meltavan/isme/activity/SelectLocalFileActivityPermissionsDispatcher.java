/*
 * Runs the runtime permission flow for SelectLocalFileActivity's two storage permissions.
 * requestScanPermissionWithPermissionCheck calls pickPdfFiles at once if both are held. If the
 * system suggests a rationale it shows that first; otherwise it asks with request code 24. The
 * activity forwards the answer to onRequestPermissionsResult, which ends either in pickPdfFiles or
 * in one of two denial tips.
 */
package com.meltavan.isme.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class SelectLocalFileActivityPermissionsDispatcher {
  private static final int REQUEST_CODE = 24;

  private static final String[] PERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private SelectLocalFileActivityPermissionsDispatcher() {
  }

  public static void onRequestPermissionsResult(@NonNull SelectLocalFileActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE:
        // Passes only when every requested permission was granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.pickPdfFiles();
        } else {
          // If no rationale is suggested after a denial, the user has chosen not to be asked
          // again, so the never-ask tip is shown instead of the plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showNeverAskAgainTip();
          } else {
            target.showPermissionDeniedTip();
          }
        }
        break;
      default:
        break;
    }
  }

  public static void requestScanPermissionWithPermissionCheck(@NonNull SelectLocalFileActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.pickPdfFiles();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
        target.showRationale(new SelectLocalFileActivityScanSystemFilePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
      }
    }
  }

  public static final class SelectLocalFileActivityScanSystemFilePermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale dialog does not keep a destroyed activity alive.
     * Once the activity has been collected, proceed and cancel do nothing.
     */
    private final WeakReference<SelectLocalFileActivity> weakTarget;

    private SelectLocalFileActivityScanSystemFilePermissionRequest(@NonNull SelectLocalFileActivity target) {
      this.weakTarget = new WeakReference<SelectLocalFileActivity>(target);
    }

    @Override
    public void proceed() {
      SelectLocalFileActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
    }

    @Override
    public void cancel() {
      SelectLocalFileActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the rationale is handled the same way as a denial.
      target.showPermissionDeniedTip();
    }
  }
}
