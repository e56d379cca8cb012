// Stand-in for the China Telecom account SDK (not served): there is no operator service to set up.
package cn.com.chinatelecom.account.sdk.core;

import android.content.Context;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug, String requestId) {
    }
}
