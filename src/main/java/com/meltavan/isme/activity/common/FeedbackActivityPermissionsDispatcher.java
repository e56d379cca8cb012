/*
 * Routes FeedbackActivity's album and camera actions through Android runtime permissions. Each
 * WithPermissionCheck method runs the action at once when every permission in its group is held.
 * Otherwise it shows the activity's rationale dialog if the system says one is due, or asks the
 * system directly with request code 11 or 12. onRequestPermissionsResult, which the activity
 * forwards to, runs the action when all permissions were granted, or calls the activity's refused
 * handler when the system no longer offers a rationale.
 */
package com.meltavan.isme.activity.common;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class FeedbackActivityPermissionsDispatcher {
  /**
   * Permission request codes. They are read only in onRequestPermissionsResult and are separate
   * from the activity's own result codes.
   */
  private static final int REQUEST_CODE_STORAGE = 11;

  private static final int REQUEST_CODE_CAMERA = 12;

  /**
   * Both read and write must be granted before the album picker opens.
   */
  private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

  private FeedbackActivityPermissionsDispatcher() {
  }

  public static void onRequestPermissionsResult(@NonNull FeedbackActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_STORAGE:
      // verifyPermissions passes only when every entry in grantResults is granted, so a partly
      // granted storage group counts as refused.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.pickImageFromAlbum();
      } else {
        // A refusal with no rationale left means the user chose not to be asked again. A plain
        // refusal that still allows a rationale does nothing here.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
          target.onStoragePermissionDenied();
        }
      }
      break;
      case REQUEST_CODE_CAMERA:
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

  /**
   * Entry point for the album action; the action runs either here or later from
   * onRequestPermissionsResult.
   */
  public static void pickImageWithPermissionCheck(@NonNull FeedbackActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
      target.pickImageFromAlbum();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
      target.showStorageRationale(new FeedbackActivitySelectFromAlbumPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }
    }
  }

  public static void takePhotoWithPermissionCheck(@NonNull FeedbackActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.takePhoto();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
      target.showCameraRationale(new FeedbackActivityTakePhotoPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
    }
    }
  }

  /**
   * Handed to the rationale dialog: proceed asks the system for the storage permissions again, and
   * cancel does nothing.
   */
  public static final class FeedbackActivitySelectFromAlbumPermissionRequest implements PermissionRequest {
    /**
     * Held weakly, so the dialog does not keep the activity alive; proceed returns if the activity
     * is gone.
     */
    private final WeakReference<FeedbackActivity> weakTarget;

    private FeedbackActivitySelectFromAlbumPermissionRequest(@NonNull FeedbackActivity target) {
      this.weakTarget = new WeakReference<FeedbackActivity>(target);
    }

    @Override
    public void proceed() {
      FeedbackActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }

    @Override
    public void cancel() {
    }
  }

  /**
   * Camera counterpart of FeedbackActivitySelectFromAlbumPermissionRequest, using request code 12.
   */
  public static final class FeedbackActivityTakePhotoPermissionRequest implements PermissionRequest {
    private final WeakReference<FeedbackActivity> weakTarget;

    private FeedbackActivityTakePhotoPermissionRequest(@NonNull FeedbackActivity target) {
      this.weakTarget = new WeakReference<FeedbackActivity>(target);
    }

    @Override
    public void proceed() {
      FeedbackActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
    }

    @Override
    public void cancel() {
    }
  }
}
