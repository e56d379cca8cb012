/*
 * Decides how a download request on UpdateActivity proceeds: it downloads at once when both
 * storage permissions are held, and otherwise shows a rationale or asks the system. It then maps
 * the system's answer to a download, the denial handler or the never-ask-again handler.
 */
package com.meltavan.isme.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class UpdateActivityPermissionsDispatcher {
  private static final String[] STORAGE_PERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  /**
   * Request code sent with the system prompt; handlePermissionResult ignores results with any
   * other code.
   */
  private static final int REQUEST_CODE_STORAGE = 26;

  private UpdateActivityPermissionsDispatcher() {
  }

  public static String[] getStoragePermissions() {
    return STORAGE_PERMISSIONS;
  }

  /**
   * Downloads straight away when the permissions are held. When the system suggests a rationale,
   * the activity shows one first, and the request object continues from there.
   */
  public static void downloadApkWithPermissionCheck(@NonNull UpdateActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
      target.downloadApk();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
        target.showWriteStorageRationale(new UpdateActivityDownloadFilePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
      }
    }
  }

  public static void handlePermissionResult(@NonNull UpdateActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_STORAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.downloadApk();
      } else {
        // A denial with no rationale expected means the system won't prompt again, so the
        // never-ask-again handler runs instead of the plain denial one.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
          target.onWriteStorageNeverAskAgain();
        } else {
          target.onWriteStoragePermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  public static final class UpdateActivityDownloadFilePermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale dialog doesn't keep a finished activity alive; proceed
     * and cancel do nothing once the activity is gone.
     */
    private final WeakReference<UpdateActivity> weakTarget;

    private UpdateActivityDownloadFilePermissionRequest(@NonNull UpdateActivity target) {
      this.weakTarget = new WeakReference<UpdateActivity>(target);
    }

    @Override
    public void proceed() {
      UpdateActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, UpdateActivityPermissionsDispatcher.getStoragePermissions(), REQUEST_CODE_STORAGE);
    }

    @Override
    public void cancel() {
      UpdateActivity target = weakTarget.get();
      if (target == null) return;
      target.onWriteStoragePermissionDenied();
    }
  }
}
