// Stand-in for the IFAA framework API (not served): a device without IFAA support has no manager (null).
package org.ifaa.android.manager;

import android.content.Context;

public class IFAAManagerFactory {
    public static IFAAManager getIFAAManager(Context context, int authType) {
        return IFAAManager.deviceBIOTypes == 0 ? null : new IFAAManager();
    }
}
