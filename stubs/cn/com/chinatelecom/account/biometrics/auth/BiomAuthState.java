// Stand-in for the China Telecom biometrics module (not served): keeps an accepted pre-auth answer
// ({"result":0,"data":{"accessCode":..,"number":..}}) and hands the final result back to the opener of the
// auth page as its activity result (extras "result" and "requestId").
package cn.com.chinatelecom.account.biometrics.auth;

import android.app.Activity;
import android.content.Intent;

import cn.com.chinatelecom.account.sdk.PrivacyAgreementConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class BiomAuthState {
    private static String preAuthResult;
    private static String maskedNumber;
    private static String verifyToken;

    public static synchronized void savePreAuthResult(String result, String operatorType) {
        preAuthResult = null;
        maskedNumber = null;
        verifyToken = null;
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            if (json.optInt("result", -1) == 0 && data != null && !data.isNull("accessCode")) {
                preAuthResult = result;
                verifyToken = data.getString("accessCode");
                maskedNumber = data.isNull("number") ? null : data.getString("number");
            }
        } catch (JSONException | NullPointerException e) {
            // not an accepted pre-auth answer
        }
    }

    public static synchronized boolean hasPreAuthResult() {
        return preAuthResult != null;
    }

    public static synchronized String getPreAuthResult() {
        return preAuthResult;
    }

    public static synchronized String getMaskedNumber() {
        return maskedNumber;
    }

    public static synchronized String getVerifyToken() {
        return verifyToken;
    }

    public static String getPrivacyUrl(PrivacyAgreementConfig config) {
        return config == null ? null : config.getUrl();
    }

    /** Ends the auth page with its result; the pre-auth answer is used up. */
    public static void returnResult(Activity activity, String result, String requestId) {
        savePreAuthResult(null, null);
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", result).putExtra("requestId", requestId));
        activity.finish();
    }
}
