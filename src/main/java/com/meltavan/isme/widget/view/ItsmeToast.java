/*
 * Shows a short, centered toast whose view pairs an image with text, and suppresses repeats. The
 * static lastMessage and lastShowTime are shared by all callers and let showMessage skip a message
 * identical to the last one shown within durationMs. showWarning is showMessage with a fixed
 * warning icon.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;

/**
 * shows a toast, with a custom layout
 */
public class ItsmeToast {

    /**
     * Time of the last toast actually shown; skipped calls leave it unchanged, so the window runs
     * from the last display. For example, text shown at 1000 ms and repeated at 2500 ms is skipped
     * (1500 ≤ 2200), but repeated at 3300 ms it shows again (2300 > 2200).
     */
    private static long lastShowTime;
    private static long durationMs = 2200;
    private static String lastMessage;

    /**
     * show a short toast
     *
     * @param context context
     * @param img     image resource
     * @param content text
     */
    private static void show(Context context, int img, String content) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(new ItsmeToastView(context, img, content));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * show message
     */
    public static void showMessage(Context context, int img,  Object message) {
        if (context == null) {
            return;
        }
        // The application context is used for the resource lookup and the toast, so neither keeps
        // a reference to a short-lived caller context.
        Context applicationContext = context.getApplicationContext();

        String content = "";
        if (message instanceof String) {
            content = String.valueOf(message);
        } else if (message instanceof Integer) {
            content = applicationContext.getResources().getString((Integer) message);
        }
        if (StringUtils.isBlank(content)) {
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        if (content.equals(lastMessage)) {
            if (currentTimeMillis - lastShowTime > durationMs) {
                show(applicationContext, img, content);
                lastShowTime = currentTimeMillis;
                lastMessage = content;
            }
        } else {
            show(applicationContext, img, content);
            lastShowTime = currentTimeMillis;
            lastMessage = content;
        }
    }

    public static void showWarning( Context context,  Object message) {
        showMessage(context, R.drawable.ic_toast_warning,message);
    }
}
