/*
 * Decides whether the album picker on CompanySureNameCheckActivity may open, based on the storage
 * read and write permissions. selectFromAlbumWithPermissionCheck opens the picker if access is
 * already granted. Otherwise it shows the rationale dialog or requests the permissions with code
 * 7. onRequestPermissionsResult then opens the picker, or calls onStoragePermissionDenied once the
 * system will no longer ask.
 */
package com.meltavan.isme.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class CompanySureNameCheckActivityPermissionsDispatcher {
  /**
   * The activity must forward this code through its onRequestPermissionsResult for the result to
   * be handled.
   */
  private static final int REQUEST_CODE_SELECT_FROM_ALBUM = 7;

  private static final String[] STORAGE_PERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private CompanySureNameCheckActivityPermissionsDispatcher() {
  }

  public static String[] getStoragePermissions() {
    return STORAGE_PERMISSIONS;
  }

  public static void onRequestPermissionsResult(@NonNull CompanySureNameCheckActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_SELECT_FROM_ALBUM:
      // All entries in grantResults must be granted. One refusal skips the picker.
      if(PermissionUtils.verifyPermissions(grantResults)) {
        target.showFilePicker();
      } else {
        // If a rationale may still be shown, the user only refused this time, so nothing more
        // happens. Otherwise the refusal is permanent and the settings dialog is shown.
        if(!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
          target.onStoragePermissionDenied();
        } 
      } 
      break;
      default:
      break;
    } 
  }

  public static void selectFromAlbumWithPermissionCheck(@NonNull CompanySureNameCheckActivity target) {
    if(PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
      target.showFilePicker();
    } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
      target.showStorageRationale(new CompanySureNameCheckActivitySelectFromAlbumPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_SELECT_FROM_ALBUM);
    } 
  }

  public static final class CompanySureNameCheckActivitySelectFromAlbumPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale dialog does not keep a destroyed activity in memory.
     */
    private final WeakReference<CompanySureNameCheckActivity> weakTarget;

    private CompanySureNameCheckActivitySelectFromAlbumPermissionRequest(@NonNull CompanySureNameCheckActivity target) {
      this.weakTarget = new WeakReference<CompanySureNameCheckActivity>(target);
    }

    @Override
    public void proceed() {
      CompanySureNameCheckActivity target = weakTarget.get();
      // If the activity has been collected, proceed does nothing.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_SELECT_FROM_ALBUM);
    }

    @Override
    public void cancel() {
    }
  }
}
