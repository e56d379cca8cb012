// Stand-in for the China Telecom biometrics module (not served): the auth page config the app hands over.
package cn.com.chinatelecom.account.biometrics.auth;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;

public class BiomConfigHolder {
    private static AuthPageConfig config;

    public static synchronized void setConfig(AuthPageConfig authPageConfig) {
        config = authPageConfig;
    }

    public static synchronized AuthPageConfig getConfig() {
        return config;
    }
}
