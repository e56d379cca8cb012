/*
 * Connects Android runtime permission requests to the activity's handlers for two permissions:
 * fine location leads to initLocationClient, and camera leads to openRecordFace. Each check method
 * calls the target at once when the permission is already held. If the system says a rationale
 * should be shown, it shows the activity's rationale dialog; otherwise it asks the system with its
 * own request code. The activity must forward onRequestPermissionsResult to onPermissionsResult,
 * which matches the code and calls the grant, denial or never-ask-again handler.
 */
package com.meltavan.isme.activity.scancode;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class ScanCodeOAuthConfirmActivityPermissionsDispatcher {
  /**
   * These codes link a system reply back to its permission in onPermissionsResult.
   */
  private static final int REQUEST_INITLOCATIONCLIENT = 20;

  private static final int REQUEST_OPENRECORDFACE = 21;

  private static final String[] PERMISSION_INITLOCATIONCLIENT = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private static final String[] PERMISSION_OPENRECORDFACE = new String[] {"android.permission.CAMERA"};

  private ScanCodeOAuthConfirmActivityPermissionsDispatcher() {
  }

  /**
   * Returns the shared array itself, so writing into it would change what later checks request.
   */
  public static String[] getLocationPermissions() {
    return PERMISSION_INITLOCATIONCLIENT;
  }

  public static String[] getCameraPermissions() {
    return PERMISSION_OPENRECORDFACE;
  }

  public static void checkLocationPermissionWithCheck(@NonNull ScanCodeOAuthConfirmActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITLOCATIONCLIENT)) {
      target.initLocationClient();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITLOCATIONCLIENT)) {
        target.showLocationRationale(new ScanCodeOAuthConfirmActivityInitMapSdkPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_INITLOCATIONCLIENT, REQUEST_INITLOCATIONCLIENT);
      }
    }
  }

  public static void onPermissionsResult(@NonNull ScanCodeOAuthConfirmActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITLOCATIONCLIENT:
      // A location denial always goes to onLocationPermissionDenied, whether or not the system
      // would ask again.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.initLocationClient();
      } else {
        target.onLocationPermissionDenied();
      }
      break;
      case REQUEST_OPENRECORDFACE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openRecordFace();
      } else {
        // A camera denial is reported only when the system will no longer prompt. An ordinary
        // denial calls nothing, and the flow stops there.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENRECORDFACE)) {
          target.onCameraNeverAskAgain();
        }
      }
      break;
      default:
      break;
    }
  }

  public static void checkCameraPermissionWithCheck(@NonNull ScanCodeOAuthConfirmActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENRECORDFACE)) {
      target.openRecordFace();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENRECORDFACE)) {
        target.showCameraRationale(new ScanCodeOAuthConfirmActivityStartLivenessActivityPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_OPENRECORDFACE, REQUEST_OPENRECORDFACE);
      }
    }
  }

  /**
   * The activity is held weakly, so a rationale dialog that outlives the screen does not keep it
   * alive. Each method returns quietly once the activity has been collected.
   */
  public static final class ScanCodeOAuthConfirmActivityInitMapSdkPermissionRequest implements PermissionRequest {
    private final WeakReference<ScanCodeOAuthConfirmActivity> weakTarget;

    private ScanCodeOAuthConfirmActivityInitMapSdkPermissionRequest(@NonNull ScanCodeOAuthConfirmActivity target) {
      this.weakTarget = new WeakReference<ScanCodeOAuthConfirmActivity>(target);
    }

    @Override
    public void proceed() {
      ScanCodeOAuthConfirmActivity target = weakTarget.get();
      if (target == null) return;
      // The request goes out again under the same code, so the answer reaches onPermissionsResult.
      ActivityCompat.requestPermissions(target, PERMISSION_INITLOCATIONCLIENT, REQUEST_INITLOCATIONCLIENT);
    }

    @Override
    public void cancel() {
      ScanCodeOAuthConfirmActivity target = weakTarget.get();
      if (target == null) return;
      target.onLocationPermissionDenied();
    }
  }

  public static final class ScanCodeOAuthConfirmActivityStartLivenessActivityPermissionRequest implements PermissionRequest {
    private final WeakReference<ScanCodeOAuthConfirmActivity> weakTarget;

    private ScanCodeOAuthConfirmActivityStartLivenessActivityPermissionRequest(
        @NonNull ScanCodeOAuthConfirmActivity target) {
      this.weakTarget = new WeakReference<ScanCodeOAuthConfirmActivity>(target);
    }

    @Override
    public void proceed() {
      ScanCodeOAuthConfirmActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_OPENRECORDFACE, REQUEST_OPENRECORDFACE);
    }

    /**
     * Declining the camera rationale calls nothing on the activity.
     */
    @Override
    public void cancel() {
    }
  }
}
