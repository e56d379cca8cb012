package com.meltavan.hbhx.basics.util.popupwindow;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupWindowUtil {

    /**
     * Shows the popup below anchor. From Android 7.0 a MATCH_PARENT popup would cover the whole
     * screen there, so its height is set to the space below the anchor.
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && popupWindow.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            popupWindow.setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }
}
