package com.meltavan.isme.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Handles camera permission for ResetCertPasswordTwoActivity. requestCameraPermission starts
 * recording at once if the permission is held. Otherwise it shows the activity's rationale dialog
 * with a PermissionRequest, or asks the system directly. handlePermissionResult takes the system's
 * answer for this class's request code and either starts recording or treats the refusal as "never
 * ask again".
 */
public final class ResetCertPasswordTwoActivityPermissionsDispatcher {
  /**
   * The same code is used for every system request and checked in handlePermissionResult, so the
   * two must stay equal.
   */
  private static final int REQUEST_CODE_CAMERA = 19;

  private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

  private ResetCertPasswordTwoActivityPermissionsDispatcher() {
  }

  public static void requestCameraPermission(@NonNull ResetCertPasswordTwoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.startRecordFace();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
      target.showCameraRationale(new ResetCertPasswordTwoActivityStartLivenessActivityPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
    }
  }

  public static void handlePermissionResult(@NonNull ResetCertPasswordTwoActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_CAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startRecordFace();
      } else {
        // A denial while a rationale would still be shown does nothing, so the user can tap check
        // again; only a denial with no rationale due opens the settings prompt.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          target.onCameraPermissionNeverAskAgain();
        }
      }
      break;
      default:
        break;
    }
  }

  public static String[] getCameraPermissions() {
    return CAMERA_PERMISSIONS;
  }

  public static final class ResetCertPasswordTwoActivityStartLivenessActivityPermissionRequest implements PermissionRequest {
    /**
     * Weak reference, so an open rationale dialog does not keep a destroyed activity alive;
     * proceed does nothing once it has been collected.
     */
    private final WeakReference<ResetCertPasswordTwoActivity> activityRef;

    private ResetCertPasswordTwoActivityStartLivenessActivityPermissionRequest(@NonNull ResetCertPasswordTwoActivity target) {
      this.activityRef = new WeakReference<ResetCertPasswordTwoActivity>(target);
    }

    @Override
    public void proceed() {
      ResetCertPasswordTwoActivity target = activityRef.get();
      if (target == null) {
          return;
      }
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
    }

    /**
     * Declining the rationale does nothing, so the activity stays on this step without recording.
     */
    @Override
    public void cancel() {
    }
  }
}
