/*
 * Builds a preconfigured secure keyboard view and stops the system soft keyboard from appearing
 * for an EditText, so that input can come from that view.
 */
package com.meltavan.cloudsign;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

import com.meltavan.keyboard.KeyBoardView;
import com.meltavan.keyboard.SecurityKeyboard;

import java.lang.reflect.Method;

public class KeyBoardViewManager {
    /**
     * Creates a SecurityKeyboard bound to the given container id, with type 2, flag 1 and the
     * caller's maximum length; the numbers go to the keyboard library unchanged.
     */
    public static KeyBoardView getKeyBoardView(Context mContext, int maxLength, int containerId) {
        KeyBoardView keyBoardView = new SecurityKeyboard(mContext, containerId, "user-password-keyboard");
        keyBoardView.setDefaultType(2);
        keyBoardView.setMaxLength(maxLength);
        keyBoardView.addFlag(1);
        return keyBoardView;
    }

    public static void setEditTextNotPopup(final Context mContext, final EditText mEditText) {
        // At API 10 and below the field's input type is cleared; later versions hide the soft
        // keyboard for the whole window and also switch off showing it on focus.
        if (Build.VERSION.SDK_INT <= 10) {
            mEditText.setInputType(InputType.TYPE_NULL);
        } else {
            ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The method is called through reflection; if lookup or invocation fails the exception
            // is only printed and the window-level hiding still applies. mContext must be an
            // Activity.
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(mEditText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
