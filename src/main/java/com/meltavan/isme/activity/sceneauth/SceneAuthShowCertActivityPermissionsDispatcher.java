/*
 * Puts a camera permission check in front of openRecordFace for SceneAuthShowCertActivity.
 * startLivenessWithPermission opens recording at once when the permission is held; otherwise it
 * shows the rationale with a request object or asks the system directly with code 22.
 * onPermissionsResult then opens recording when the permission is granted, or shows the
 * never-ask-again dialog when no rationale is due.
 */
package com.meltavan.isme.activity.sceneauth;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class SceneAuthShowCertActivityPermissionsDispatcher {
  /**
   * onPermissionsResult ignores results carrying any other request code.
   */
  private static final int REQUEST_CAMERA_PERMISSION = 22;

  private static final String[] CAMERA_PERMISSIONS = new String[] {"android.permission.CAMERA"};

  private SceneAuthShowCertActivityPermissionsDispatcher() {
  }

  public static String[] getCameraPermissions() {
    return CAMERA_PERMISSIONS;
  }

  public static void onPermissionsResult(@NonNull SceneAuthShowCertActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA_PERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openRecordFace();
      } else {
        // A denial that still allows a rationale does nothing; without one, the user has chosen
        // never to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          target.onCameraNeverAskAgain();
        }
      }
      break;
      default:
      break;
    }
  }

  public static void startLivenessWithPermission(@NonNull SceneAuthShowCertActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.openRecordFace();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
        target.onCameraRationale(new SceneAuthShowCertActivityStartLivenessPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSION);
      }
    }
  }

  /**
   * Handed to the rationale dialog; proceed asks the system for the camera permission with the
   * same request code.
   */
  public static final class SceneAuthShowCertActivityStartLivenessPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending dialog doesn't keep the activity alive; proceed returns quietly
     * once it is gone.
     */
    private final WeakReference<SceneAuthShowCertActivity> weakTarget;

    private SceneAuthShowCertActivityStartLivenessPermissionRequest(@NonNull SceneAuthShowCertActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      SceneAuthShowCertActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, SceneAuthShowCertActivityPermissionsDispatcher.getCameraPermissions(),
          REQUEST_CAMERA_PERMISSION);
    }

    /**
     * Declining the rationale takes no action.
     */
    @Override
    public void cancel() {
    }
  }
}
