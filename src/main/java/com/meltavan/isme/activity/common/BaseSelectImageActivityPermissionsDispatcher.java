/*
 * Checks and requests runtime permissions for BaseSelectImageActivity, covering two groups:
 * external storage read and write for the album, and camera. Each WithCheck method calls the
 * action at once if every permission in its group is held. Otherwise it passes a PermissionRequest
 * to the activity's rationale method when the system says to explain first, or it requests the
 * permissions directly. The system's answer returns through onPermissionsResult. Full grant runs
 * the action. A denial with no rationale due is treated as "never ask again" and calls the
 * matching denied handler. A denial with a rationale still due does nothing.
 */
package com.meltavan.isme.activity.common;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class BaseSelectImageActivityPermissionsDispatcher {
  private static final String[] ALBUM_PERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  /**
   * Codes 5 and 6 link a request to its case in onPermissionsResult. They must stay distinct from
   * each other and from the activity's own request codes.
   */
  private static final int REQUEST_ALBUM_PERMISSION_CODE = 5;

  private static final String[] CAMERA_PERMISSIONS = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_CAMERA_PERMISSION_CODE = 6;

  private BaseSelectImageActivityPermissionsDispatcher() {
  }

  public static String[] getCameraPermissions() {
    return CAMERA_PERMISSIONS;
  }

  public static String[] getAlbumPermissions() {
    return ALBUM_PERMISSIONS;
  }

  public static void onPermissionsResult(@NonNull BaseSelectImageActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ALBUM_PERMISSION_CODE:
        // The action runs only when every entry in grantResults is granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.pickImageFromAlbum();
        } else {
          // Once the system no longer asks for a rationale after a denial, the user has chosen
          // "don't ask again". Only that case shows the settings dialog.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, ALBUM_PERMISSIONS)) {
            target.onAlbumPermissionDenied();
          }
        }
        break;
      case REQUEST_CAMERA_PERMISSION_CODE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.takePhoto();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.onCameraPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  public static void pickImageFromAlbumWithCheck(@NonNull BaseSelectImageActivity target) {
    // Both storage permissions must be held. Holding only one of them still leads to a rationale
    // or a request.
    if (PermissionUtils.hasSelfPermissions(target, ALBUM_PERMISSIONS)) {
      target.pickImageFromAlbum();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, ALBUM_PERMISSIONS)) {
      target.onAlbumRationale(new BaseSelectImageActivitySelectFromAlbumPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, ALBUM_PERMISSIONS, REQUEST_ALBUM_PERMISSION_CODE);
    }
  }

  public static void takePhotoWithCheck(@NonNull BaseSelectImageActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.takePhoto();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
      target.onCameraRationale(new BaseSelectImageActivityTakePhotoPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSION_CODE);
    }
  }

  public static final class BaseSelectImageActivitySelectFromAlbumPermissionRequest implements PermissionRequest {
    /**
     * The reference is weak, so a pending rationale dialog does not keep a finished activity
     * alive. proceed does nothing once the activity is gone.
     */
    private final WeakReference<BaseSelectImageActivity> weakTarget;

    private BaseSelectImageActivitySelectFromAlbumPermissionRequest(@NonNull BaseSelectImageActivity target) {
      this.weakTarget = new WeakReference<BaseSelectImageActivity>(target);
    }

    @Override
    public void proceed() {
      BaseSelectImageActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, ALBUM_PERMISSIONS, REQUEST_ALBUM_PERMISSION_CODE);
    }

    @Override
    public void cancel() {
    }
  }

  public static final class BaseSelectImageActivityTakePhotoPermissionRequest implements PermissionRequest {
    private final WeakReference<BaseSelectImageActivity> weakTarget;

    private BaseSelectImageActivityTakePhotoPermissionRequest(@NonNull BaseSelectImageActivity target) {
      this.weakTarget = new WeakReference<BaseSelectImageActivity>(target);
    }

    @Override
    public void proceed() {
      // If the activity has been collected, there is nothing to request permissions for, so the
      // call returns.
      BaseSelectImageActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSION_CODE);
    }

    @Override
    public void cancel() {
    }
  }
}
