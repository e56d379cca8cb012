/*
 * Decides how to reach pickContactFromPhone for READ_CONTACTS: it calls it at once if the
 * permission is granted, otherwise shows the activity's rationale dialog or asks the system. It
 * then routes the system's answer back to the activity. Both the direct request and the
 * rationale's proceed use request code 0, so every result lands in handleContactPermissionResult.
 */
package com.meltavan.isme.activity.active;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class ActiveAddAndChangeContactActivityPermissionsDispatcher {
  private static final String[] READ_CONTACTS_PERMISSIONS =
      new String[] {"android.permission.READ_CONTACTS"};

  private static final int REQUEST_CODE_READ_CONTACTS = 0;

  private ActiveAddAndChangeContactActivityPermissionsDispatcher() {
  }

  public static String[] getContactPermissions() {
    return READ_CONTACTS_PERMISSIONS;
  }

  public static void requestContactPermissionWithCheck(@NonNull ActiveAddAndChangeContactActivity target) {
    // The permission is already granted, so no prompt is shown.
    if (PermissionUtils.hasSelfPermissions(target, READ_CONTACTS_PERMISSIONS)){
      target.pickContactFromPhone();
    } else {
      // A rationale is shown only when the system reports that the user denied before without
      // choosing never ask again.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, READ_CONTACTS_PERMISSIONS)) {
        target.showContactPermissionRationale(new ActiveAddAndChangeContactActivityGoPhoneContactPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, READ_CONTACTS_PERMISSIONS, REQUEST_CODE_READ_CONTACTS);
      }
    }
  }

  public static void handleContactPermissionResult(@NonNull ActiveAddAndChangeContactActivity target,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_READ_CONTACTS:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.pickContactFromPhone();
        } else  {
          // A denial that no longer allows a rationale is treated as never ask again and routed to
          // onContactPermissionDenied; an ordinary denial does nothing.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, READ_CONTACTS_PERMISSIONS)) {
            target.onContactPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  public static final class ActiveAddAndChangeContactActivityGoPhoneContactPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a dialog that outlives the activity does not keep it in memory; proceed does
     * nothing once the activity is gone.
     */
    private final WeakReference<ActiveAddAndChangeContactActivity> weakTarget;

    private ActiveAddAndChangeContactActivityGoPhoneContactPermissionRequest(@NonNull ActiveAddAndChangeContactActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      ActiveAddAndChangeContactActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, READ_CONTACTS_PERMISSIONS, REQUEST_CODE_READ_CONTACTS);
    }

    @Override
    public void cancel() {
    }
  }
}
