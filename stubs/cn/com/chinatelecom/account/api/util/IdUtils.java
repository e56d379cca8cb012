// Stand-in for the China Telecom account SDK (not served).
package cn.com.chinatelecom.account.api.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class IdUtils {
    public static String newRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
