/*
 * Guards startRecordFace on LogOffGoFaceActivity behind the camera permission.
 * startRecordFaceWithPermissionCheck does one of three things: runs the method at once, hands the
 * activity a rationale request, or asks the system. The activity must forward
 * onRequestPermissionsResult here. The answer then either starts recording or, when the user has
 * chosen not to be asked again, calls onCameraNeverAskAgain.
 */
package com.meltavan.isme.activity.common;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class LogOffGoFaceActivityPermissionsDispatcher {
  private static final int REQUEST_STARTRECORDFACE = 0;

  private static final String[] PERMISSION_STARTRECORDFACE = new String[] {"android.permission.CAMERA"};

  private LogOffGoFaceActivityPermissionsDispatcher() {
  }

  public static void startRecordFaceWithPermissionCheck(@NonNull LogOffGoFaceActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTRECORDFACE)) {
      target.startRecordFace();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTRECORDFACE)) {
        target.onCameraRationale(new LogOffGoFaceActivityStartRecordFacePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTRECORDFACE, REQUEST_STARTRECORDFACE);
      }
    }
  }

  public static void onRequestPermissionsResult(@NonNull LogOffGoFaceActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTRECORDFACE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startRecordFace();
      } else {
        // A denial while a rationale is still allowed does nothing; only a denial that the system
        // will no longer explain is treated as never ask again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTRECORDFACE)) {
          target.onCameraNeverAskAgain();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class LogOffGoFaceActivityStartRecordFacePermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale dialog does not keep a destroyed activity alive;
     * proceed then does nothing.
     */
    private final WeakReference<LogOffGoFaceActivity> weakTarget;

    private LogOffGoFaceActivityStartRecordFacePermissionRequest(@NonNull LogOffGoFaceActivity target) {
      this.weakTarget = new WeakReference<LogOffGoFaceActivity>(target);
    }

    @Override
    public void proceed() {
      LogOffGoFaceActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTRECORDFACE, REQUEST_STARTRECORDFACE);
    }

    /**
     * Declining the rationale leaves the flow with nothing to do.
     */
    @Override
    public void cancel() {
    }
  }
}
