/*
 * Runs the camera permission flow for MainActivity: a request calls startScanCode at once when the
 * permission is held, shows the rationale when the system says one is due, or asks the system with
 * request code 17. handlePermissionResult matches that code, opens the scanner on a grant, and
 * calls onCameraPermissionDenied when a denial comes with no rationale left to show, the
 * never-ask-again case.
 */
package com.meltavan.isme.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class MainActivityPermissionsDispatcher {
  private static final int CAMERA_REQUEST_CODE = 17;

  private static final @NonNull String[] CAMERA_PERMISSIONS = new String[] {
          "android.permission.CAMERA" };

  private MainActivityPermissionsDispatcher() {
  }

  public static @NonNull String[] getCameraPermissions() {
    return CAMERA_PERMISSIONS;
  }

  public static void handlePermissionResult(@NonNull MainActivity target, int requestCode,
                                            int[] grantResults) {
    switch (requestCode) {
      case CAMERA_REQUEST_CODE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startScanCode();
        } else {
          // A denial that still allows a rationale ends here with no action, so the user can tap
          // scan again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.onCameraPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  public static void requestCameraPermission(@NonNull MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.startScanCode();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
        target.showCameraRationale(new MainActivityScanCodePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
      }
    }
  }

  /**
   * Holds the activity weakly so a rationale dialog that outlives it does not keep it in memory;
   * proceed does nothing once it has been collected, and cancel does nothing.
   */
  public static final class MainActivityScanCodePermissionRequest implements PermissionRequest {
    private final WeakReference<MainActivity> weakTarget;

    private MainActivityScanCodePermissionRequest(@NonNull MainActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, getCameraPermissions(), CAMERA_REQUEST_CODE);
    }

    @Override
    public void cancel() {
      //noop
    }
  }
}
