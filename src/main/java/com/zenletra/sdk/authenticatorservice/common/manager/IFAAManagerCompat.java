/*
 * A lazily created singleton behind IFAAManagerFacade, with creation synchronized on the class. It
 * reports the manufacturer and model joined by a space. Each command-handle request returns the
 * session id that TAInterationV1 opens once and then reuses.
 */
package com.zenletra.sdk.authenticatorservice.common.manager;

import android.content.Context;
import android.os.Build;

import com.zenletra.sdk.authenticatorservice.common.ta.TAInterationV1;

public class IFAAManagerCompat implements IFAAManagerFacade {
    private static IFAAManagerCompat instance;

    private IFAAManagerCompat() {
    }

    public static synchronized IFAAManagerFacade getInstance(Context context) {
        if (instance == null) {
            instance = new IFAAManagerCompat();
        }
        return instance;
    }

    @Override
    public String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @Override
    public int getTaCommandHandle() {
        return TAInterationV1.openSession();
    }
}
