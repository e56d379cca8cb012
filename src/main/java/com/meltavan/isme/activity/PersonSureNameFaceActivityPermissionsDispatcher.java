/*
 * Gates startRecordFace behind the camera permission. The check method starts recording right away
 * if the permission is held. If the system says an explanation should be shown, it hands the
 * activity a request object for its rationale dialog; otherwise it asks the system directly under
 * request code 18. onRequestPermissionsResult handles only that code: a grant starts recording,
 * and a denial with no rationale left to show goes to onCameraNeverAskAgain.
 */
package com.meltavan.isme.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class PersonSureNameFaceActivityPermissionsDispatcher {
  /**
   * Differs from the activity's own codes 0 and 2; results for this code arrive via
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_CAMERA_PERMISSION = 18;

  private static final String[] PERMISSION_CAMERA_PERMISSION = new String[]{"android.permission.CAMERA"};

  private PersonSureNameFaceActivityPermissionsDispatcher() {
  }

  public static void requestCameraPermissionWithPermissionCheck(@NonNull PersonSureNameFaceActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERA_PERMISSION)) {
      target.startRecordFace();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAMERA_PERMISSION)) {
      target.onCameraRationale(new PersonSureNameFaceActivityStartLivenessActivityPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CAMERA_PERMISSION, REQUEST_CAMERA_PERMISSION);
    }
  }

  public static void onRequestPermissionsResult(@NonNull PersonSureNameFaceActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA_PERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startRecordFace();
        } else {

            // A denial after which the system shows no rationale is treated as "never ask again";
            // a plain denial does nothing.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAMERA_PERMISSION)) {
              target.onCameraNeverAskAgain();
            }

        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity only weakly, so keeping the request alive does not keep a destroyed
   * activity in memory; proceed then does nothing.
   */
  public static final class PersonSureNameFaceActivityStartLivenessActivityPermissionRequest implements PermissionRequest {
    private final WeakReference<PersonSureNameFaceActivity> weakTarget;

    private PersonSureNameFaceActivityStartLivenessActivityPermissionRequest(@NonNull PersonSureNameFaceActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PersonSureNameFaceActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CAMERA_PERMISSION, REQUEST_CAMERA_PERMISSION);
    }

    /**
     * Declining the rationale does nothing; the permission is not requested.
     */
    @Override
    public void cancel() {
    }
  }
}
