/*
 * Shows a modal loading dialog with an optional message and a frame-animated spinner. showProgress
 * builds, configures and shows a new dialog and stores it in the static instance field,
 * overwriting any earlier value. hideCurrent dismisses whatever that field holds and clears it.
 * The spinner starts from onWindowFocusChanged, and setMessage can reveal or change the text after
 * the dialog is showing.
 */
package com.meltavan.loadingprogress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomProgress extends Dialog {
    /**
     * Holds the dialog most recently created by showProgress, so hideCurrent can reach it from
     * anywhere; each showProgress call overwrites it.
     */
    public static CustomProgress instance;

    public CustomProgress(Context context) {
        super(context);
    }

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgress showProgress(Context context, CharSequence message,
                                              boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        instance = new CustomProgress(context, R.style.Custom_Progress);
        instance.setTitle("");
        instance.setContentView(R.layout.loading_dialog);
        // With no message the text view is hidden entirely, so only the spinner shows; setMessage
        // can make it visible again later.
        if (message == null || message.length() == 0) {
            instance.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = instance.findViewById(R.id.message);
            txt.setText(message);
        }
        instance.setCancelable(cancelable);
        instance.setOnCancelListener(cancelListener);
        // Centers the dialog and dims what lies behind it to half strength; setAttributes applies
        // the changed layout params to the window.
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = instance.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        instance.getWindow().setAttributes(lp);
        // This keeps the cancelable argument set above, so the back key or an outside touch
        // cancels this dialog only when the caller allows it.
        instance.setCancelable(cancelable);
        instance.show();
        return instance;
    }

    public static void hideCurrent() {
        if (instance != null) {
            // dismiss() removes the dialog window, and the reference is cleared.
            instance.dismiss();
            instance = null;
        }
    }

    /**
     * Null or empty messages are ignored, so this method never clears or hides an existing
     * message.
     */
    public void setMessage(CharSequence message) {
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }

    /**
     * The spinner is started here, once the window has focus, rather than at construction; this
     * runs on every focus change, and AnimationDrawable.start() has no effect while it is already
     * running.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ImageView imageView = findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }

}
