/*
 * Puts downloadDocument behind the external-storage read and write permissions.
 * proceedWithPermissionCheck downloads at once if both are held. Otherwise it shows the activity's
 * rationale or asks the system directly. onPermissionResult resumes the download when the answer
 * grants them. When permission is refused and no rationale should be shown, it opens the denial
 * dialog instead. The rationale dialog gets a PermissionRequest whose proceed asks again and whose
 * cancel does nothing.
 */
package com.meltavan.isme.activity.document.detail;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class DocumentFinishDetailActivityPermissionsDispatcher {
  private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  /**
   * Request code for the system prompt; onPermissionResult ignores any other code.
   */
  private static final int REQUEST_DOWNLOADPDF = 10;

  private DocumentFinishDetailActivityPermissionsDispatcher() {
  }

  public static String[] getPermissions() {
    return PERMISSIONS;
  }

  public static void proceedWithPermissionCheck(@NonNull DocumentFinishDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.downloadDocument();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
        target.showStorageRationale(new DocumentFinishDetailActivityDownloadPdfPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_DOWNLOADPDF);
      }
    }
  }

  public static void onPermissionResult(@NonNull DocumentFinishDetailActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOWNLOADPDF:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.downloadDocument();
      } else {
        // Denied with no rationale due means the user chose never to be asked again, so the
        // settings dialog is offered; a plain denial does nothing.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
          target.showStoragePermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  public static final class DocumentFinishDetailActivityDownloadPdfPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a pending rationale dialog does not keep a destroyed activity in
     * memory; proceed simply returns once it has been cleared.
     */
    private final WeakReference<DocumentFinishDetailActivity> activityRef;

    private DocumentFinishDetailActivityDownloadPdfPermissionRequest(@NonNull DocumentFinishDetailActivity target) {
      this.activityRef = new WeakReference<DocumentFinishDetailActivity>(target);
    }

    @Override
    public void proceed() {
      DocumentFinishDetailActivity target = activityRef.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, getPermissions(), REQUEST_DOWNLOADPDF);
    }

    @Override
    public void cancel() {
    }
  }
}
