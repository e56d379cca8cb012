package com.meltavan.hbhx.basics.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread Handler that passes messages to a weakly held callback, so a pending message does
 * not keep an Activity alive.
 */
public class HandlerUtil extends Handler {

    private final WeakReference<Callback> callback;

    public HandlerUtil(Callback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback target = callback.get();
        if (target != null) {
            target.onMessage(msg);
        }
    }

    public interface Callback {
        void onMessage(Message msg);
    }
}
