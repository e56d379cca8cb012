/*
 * A keyboard dialog that keeps typed characters behind an integer handle through JniUtil's skb
 * calls instead of the inherited buffer. The handle is set up with the key's bytes and the SM4
 * code, and each key press sends one byte. Deletes, length, limit and the final value are all read
 * back through the same handle. The window is marked FLAG_SECURE, so its content is kept out of
 * screenshots.
 */
package com.meltavan.keyboard;

import android.content.Context;
import android.os.Vibrator;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.meltavan.keyboard.listener.KeyBoardOptionListener;

import edu.bravinix.securitylib.jnis.JniUtil;

public class SecurityKeyboard extends KeyBoardView {

    private final int handle;
    private final String key;
    private final int algorithm = SecurityEncryptionEnum.SM4.getValue();

    /**
     * SecurityKeyboard
     * @param context Context
     * @param handle JNI句柄
     * @param key 用于密文加密的key
     */
    public SecurityKeyboard(@NonNull Context context, int handle, String key) {
        this(context, handle, key, KeyBoardView.TYPE_ALPHA);
    }

    public SecurityKeyboard(@NonNull Context context, int handle, String key, int defaultType) {
        super(context, defaultType);
        this.handle = handle;
        this.key = key;
        // handle and key must be assigned before this call, which is why it follows them rather
        // than running in init, which the superclass constructor invokes earlier.
        initHandle();
    }

    private boolean freeHandle() {
        return JniUtil.skbFree(handle)==0;
    }

    private void initHandle() {
        JniUtil.skbInit(handle, key.getBytes(), algorithm);
    }

    @Override
    public void setMaxLength(int max) {
        // The limit goes to the handle only; the inherited maxLength field keeps its value.
        JniUtil.skbSetMaxLen(handle, max);
    }

    public boolean clearHandle() {
        return JniUtil.skbClear(handle)==0;
    }

    @Override
    public void onCancel() {
        KeyBoardOptionListener listener = this.optionListener;
        if (listener != null)
            listener.finish();
    }

    @Override
    public void onDelete() {
        if (JniUtil.skbDeleteLastChr(handle) == 0) {
            if (optionListener != null && JniUtil.skbGetLength(handle) >= 0)
                optionListener.onSizeChanged(JniUtil.skbGetLength(handle), 1);
        }
    }

    @Override
    public void onTextSet(String text) {
        // Only the first byte of the text in the platform charset is sent. An empty string is
        // ignored, and a negative result stops without vibration or a callback.
        byte[] bytes = text.getBytes();
        if (bytes.length == 0) {
            return;
        }
        if (JniUtil.skbInput(handle, bytes[0]) < 0) {
            return;
        }
        if (optionListener != null) {
            if (hasFlag(KeyBoardView.FLAG_VIBRATE)) {
                try {
                    ((Vibrator) getWindow().getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(vibrateDuration);
                } catch (NullPointerException ignored) { }
            }
            int len = JniUtil.skbGetLength(handle);
            if (len >= 0)
                optionListener.onSizeChanged(len, 0);
        }
    }

    @Override
    public void finalize(){
        try {
            super.finalize();
            freeHandle();
        }catch (Throwable e){

        }
    }

    @Override
    public int getMaxLength() {
        return JniUtil.skbGetMaxLen(handle);
    }

    @Override
    public String takeInput() {
        String val = JniUtil.skbGetValue(handle);
        // The handle is cleared after reading, so the next call returns only later input.
        clearHandle();
        return val;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        Window window = getWindow();
        if(window!=null){
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE); // 防截屏
        }
    }


}
