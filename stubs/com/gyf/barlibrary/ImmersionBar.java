// Stand-in for the ImmersionBar 2.x library (not served): draws the activity under a transparent status bar
// (darkened by the given alpha, dark icons where the system allows them) and, with keyboardEnable, watches
// the visible window frame to pad the content above the soft keyboard and report keyboard changes.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private float statusBarAlpha;
    private boolean keyboardEnable;
    private OnKeyboardListener keyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher;
    private int keyboardHeight;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static boolean isSupportStatusBarDarkFont() {
        // Only the API level decides here; the real library also answers true on some vendor
        // systems below API 23, whose own dark-icon settings it then uses.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        statusBarAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int alpha = Math.round(Math.max(0f, Math.min(1f, statusBarAlpha)) * 255);
        // The stub sets the status bar colour with no version check, which needs API 21; the real
        // library instead makes the status bar translucent on API 19 and 20.
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkFont && isSupportStatusBarDarkFont()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (keyboardEnable && keyboardWatcher == null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            View decor = window.getDecorView();
            View content = activity.findViewById(android.R.id.content);
            int basePadding = content.getPaddingBottom();
            keyboardWatcher = () -> {
                Rect frame = new Rect();
                decor.getWindowVisibleDisplayFrame(frame);
                int covered = decor.getHeight() - frame.bottom;
                int height = covered > decor.getHeight() / 5 ? covered : 0;
                if (height != keyboardHeight) {
                    keyboardHeight = height;
                    content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), basePadding + height);
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardChange(height > 0, height);
                    }
                }
            };
            decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
        }
    }

    public void destroy() {
        if (keyboardWatcher != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
            keyboardWatcher = null;
        }
    }
}
