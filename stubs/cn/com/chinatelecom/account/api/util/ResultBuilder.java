// Stand-in for the China Telecom account SDK (not served): result JSON {"result": code, "msg": text}.
package cn.com.chinatelecom.account.api.util;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultBuilder {
    public static final int CODE_NOT_AUTHENTICATED = 80001;
    public static final int CODE_CANCEL = 80200;
    public static final int CODE_OTHER_LOGIN = 80201;

    public static String otherLoginResult() {
        return errorResult(CODE_OTHER_LOGIN, "切换其他登录方式");
    }

    public static String cancelResult() {
        return errorResult(CODE_CANCEL, "用户取消登录");
    }

    public static String errorResult(int code, String message) {
        try {
            return new JSONObject().put("result", code).put("msg", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
