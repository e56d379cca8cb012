// Stand-in for the China Telecom biometrics module (not served): no biometric check is run, so verification
// reports "cancelled" unless a test has set the next result with setNextResult (code 0 = verified).
package cn.com.chinatelecom.account.biometrics.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.com.chinatelecom.account.api.util.ResultBuilder;

public class BiomVerifier {
    private static BiomVerifyResult nextResult;

    /** Test hook: the result of the next verify call only. */
    public static synchronized void setNextResult(int code, String message) {
        nextResult = new BiomVerifyResult(code, message);
    }

    public void verify(Activity activity, int authType, String verifyToken, BiomVerifyCallback callback) {
        BiomVerifyResult result;
        synchronized (BiomVerifier.class) {
            result = nextResult != null ? nextResult : new BiomVerifyResult(ResultBuilder.CODE_CANCEL, "用户取消");
            nextResult = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
