package com.zenletra.sdk.authenticatorservice.common.manager;

import android.content.Context;

import org.ifaa.android.manager.IFAAManager;

/** Reaches the device's IFAA framework, which only vendor system images provide. */
public class IFAAFwFactory {
    /** The framework manager, or null when the system has no IFAA framework. */
    public static IFAAManager getIFAAManager(Context context) {
        try {
            Class<?> factory = Class.forName("org.ifaa.android.manager.IFAAManagerFactory");
            return (IFAAManager) factory.getMethod("getIFAAManager", Context.class, int.class).invoke(null, context, 1);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
