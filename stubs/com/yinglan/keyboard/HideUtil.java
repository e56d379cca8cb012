// Stand-in for the HideKeyboard library (not served): hides the soft keyboard on request, and after init on
// any touch that reaches the activity's content view (i.e. not taken by a text field or other child).
package com.yinglan.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideUtil {
    public static void init(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        content.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideSoftKeyboard(activity);
            }
            return false;
        });
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        hide(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideDialogSoftKeyboard(Dialog dialog) {
        View focus = dialog.getCurrentFocus();
        if (dialog.getWindow() != null) {
            hide(dialog.getContext(), focus != null ? focus : dialog.getWindow().getDecorView());
        }
    }

    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
