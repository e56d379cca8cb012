/*
 * Checks, requests and follows up READ_CONTACTS for SelectPersonSignerActivity.
 * requestReadContactsWithCheck opens phone contacts when the permission is already granted, shows
 * the activity's rationale when the system asks for one, and otherwise requests it. The activity
 * must forward onRequestPermissionsResult to handleRequestPermissionsResult, so that a grant opens
 * contacts and a permanent denial reaches onContactsPermissionDenied.
 */
package com.meltavan.isme.activity.document.signatory;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class SelectPersonSignerActivityPermissionsDispatcher {
  private static final String[] PERMISSION_REQUESTREADCONTACTS = new String[] {"android.permission.READ_CONTACTS"};

  /**
   * Request code the system sends back with the result; handleRequestPermissionsResult ignores
   * every other code.
   */
  private static final int REQUEST_REQUESTREADCONTACTS = 25;

  private SelectPersonSignerActivityPermissionsDispatcher() {
  }

  public static String[] getReadContactsPermissions() {
    return PERMISSION_REQUESTREADCONTACTS;
  }

  public static void requestReadContactsWithCheck(@NonNull SelectPersonSignerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTREADCONTACTS)) {
      target.openPhoneContacts();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTREADCONTACTS)) {
        target.showContactsRationale(new SelectPersonSignerActivityGoPhoneContactPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTREADCONTACTS, REQUEST_REQUESTREADCONTACTS);
      }
    }
  }

  public static void handleRequestPermissionsResult(@NonNull SelectPersonSignerActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTREADCONTACTS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openPhoneContacts();
      } else {
        // When the system would no longer show a rationale, the denial is treated as permanent; a
        // plain denial that can still be explained does nothing.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTREADCONTACTS)) {
          target.onContactsPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  public static final class SelectPersonSignerActivityGoPhoneContactPermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending rationale dialog from holding the activity alive; proceed
     * does nothing once the activity is gone.
     */
    private final WeakReference<SelectPersonSignerActivity> weakTarget;

    private SelectPersonSignerActivityGoPhoneContactPermissionRequest(@NonNull SelectPersonSignerActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    /**
     * Called when the user accepts the rationale, and asks the system with the same request code
     * so the result arrives in handleRequestPermissionsResult.
     */
    @Override
    public void proceed() {
      SelectPersonSignerActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, getReadContactsPermissions(), REQUEST_REQUESTREADCONTACTS);
    }

    /**
     * Declining the rationale takes no further action.
     */
    @Override
    public void cancel() {
    }
  }
}
