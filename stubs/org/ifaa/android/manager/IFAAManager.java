// Stand-in for the IFAA framework API (org.ifaa.android.manager; on a phone it is part of the system, not
// served): a device that supports no IFAA biometrics unless a test says which types it has.
package org.ifaa.android.manager;

import android.content.Context;

public class IFAAManager {
    static volatile int deviceBIOTypes;

    /** Test hook: bit mask of the biometric types this device offers through IFAA (0: none, the default). */
    public static void setDeviceSupportBIOTypes(int types) {
        deviceBIOTypes = types;
    }

    public int getSupportBIOTypes(Context context) {
        return deviceBIOTypes;
    }
}
