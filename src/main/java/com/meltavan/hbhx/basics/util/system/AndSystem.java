package com.meltavan.hbhx.basics.util.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens system pages for the app: AndSystem.with(context).setting().start(requestCode).
 */
public class AndSystem {

    private final Context context;
    private Intent intent;

    private AndSystem(Context context) {
        this.context = context;
    }

    public static AndSystem with(Context context) {
        return new AndSystem(context);
    }

    /**
     * The app's page in the system settings, where the user grants its permissions.
     */
    public AndSystem setting() {
        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        return this;
    }

    /**
     * From an Activity the result comes back to onActivityResult with requestCode.
     */
    public void start(int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
