/*
 * Holds at most one non-cancelable progress dialog in a static field; show closes any earlier
 * dialog before opening a new one, and dismiss always clears the field.
 */
package cn.com.chinatelecom.account.biometrics.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The waiting dialog of the biometric authentication page: one at a time.
 */
public class LoadingDialogHelper {

    private static ProgressDialog dialog;

    public static void show(Activity activity) {
        dismiss();
        // A finishing activity gets no new dialog, but the earlier one is still closed.
        if (activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
