/*
 * Routes the activity's request to open the phone's contacts through the READ_CONTACTS runtime
 * permission. If the permission is held, the contacts open at once. If the system asks for a
 * rationale, one is shown. Otherwise the system is asked. The system's answer comes back through
 * the activity to handleContactsPermissionResult, which opens the contacts on a grant, or shows
 * the settings dialog when the user chose never to be asked again.
 */
package com.meltavan.isme.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class SelectContactActivityPermissionsDispatcher {
    private static final String[] CONTACT_PERMISSIONS = new String[]{"android.permission.READ_CONTACTS"};
    /**
     * The initial request, the rationale's proceed and the result handler all share this code;
     * results with any other code are ignored.
     */
    private static final int REQUEST_CODE_READ_CONTACTS = 23;

    private SelectContactActivityPermissionsDispatcher() {
    }


    public static String[] getContactPermissions(){
        return CONTACT_PERMISSIONS;
    }




    public static void navigateToPhoneContactsChecked(@NonNull SelectContactActivity target) {
        String[] permissions = CONTACT_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.goPhoneContact();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showContactPermissionRationale(new SelectContactActivityGoPhoneContactPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_CODE_READ_CONTACTS);
        }
    }


    /*
        *1.比对权限请求码
        *2.判断权限请求的结果
        */
    public static void handleContactsPermissionResult(@NonNull SelectContactActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_READ_CONTACTS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.goPhoneContact();
                } else {
                    // A denial with no rationale allowed means the system will no longer prompt,
                    // so the settings dialog is shown; a plain denial does nothing.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CONTACT_PERMISSIONS)) {
                        target.onContactPermissionNeverAskAgain();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打开手机通讯录读取联系人 权限请求
     *
     */
    public static final class SelectContactActivityGoPhoneContactPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a rationale dialog that outlives the activity does not keep it alive;
         * proceed does nothing once it is collected.
         */
        private final WeakReference<SelectContactActivity> weakTarget;

        private SelectContactActivityGoPhoneContactPermissionRequest(@NonNull SelectContactActivity target) {
            this.weakTarget = new WeakReference<SelectContactActivity>(target);
        }


        @Override
        public void proceed() {


            SelectContactActivity target = weakTarget.get();
            if (target == null) return;
            //继续请求
            ActivityCompat.requestPermissions(target, SelectContactActivityPermissionsDispatcher.getContactPermissions(), REQUEST_CODE_READ_CONTACTS);

        }

        /**
         * Declining the rationale leaves the activity as it is.
         */
        @Override
        public void cancel() {

        }
    }


}
