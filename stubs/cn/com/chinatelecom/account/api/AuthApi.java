// Stand-in for the China Telecom account SDK (not served): no operator sign-in service is reached, so
// pre-auth answers "not authenticated" unless a test has set the next answer with setNextPreAuthResult,
// e.g. {"result":0,"msg":"success","data":{"accessCode":"...","number":"138****0000"}}.
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.com.chinatelecom.account.api.util.ResultBuilder;

public class AuthApi {
    private static final AuthApi INSTANCE = new AuthApi();
    private static String nextPreAuthResult;

    public static AuthApi getInstance() {
        return INSTANCE;
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /** Test hook: the answer of the next preAuth call only. */
    public static synchronized void setNextPreAuthResult(String json) {
        nextPreAuthResult = json;
    }

    public void preAuth(Context context, int authType, ResultCallback callback) {
        String answer;
        synchronized (AuthApi.class) {
            answer = nextPreAuthResult != null ? nextPreAuthResult
                    : ResultBuilder.errorResult(ResultBuilder.CODE_NOT_AUTHENTICATED, "未认证");
            nextPreAuthResult = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(answer));
    }
}
