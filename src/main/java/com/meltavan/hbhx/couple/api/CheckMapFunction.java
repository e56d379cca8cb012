/*
 * Passes each raw response string through unchanged, except that when its JSON "code" is "1004" or
 * "1005" and the static switch is on, it calls navigateToLogin and returns the JSON with "message"
 * emptied.
 */
package com.meltavan.hbhx.couple.api;

import android.content.Context;

import com.meltavan.hbhx.couple.util.UserManager;

import io.reactivex.functions.Function;

import org.json.JSONObject;

public class CheckMapFunction implements Function<String, String> {

    /**
     * Static and mutable, so setting it false turns off the login redirect for every instance at
     * once.
     */
    public static boolean enabled = true;

    private Context context;

    public CheckMapFunction(Context context) {
        this.context = context;
    }

    @Override
    public String apply(String s) throws Exception {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String errCode = jsonObject.optString("code");
            if (("1004".equals(errCode) || "1005".equals(errCode)) && enabled) {
                UserManager.getInstance().navigateToLogin();
                //返回前清空message
                jsonObject.put("message", "");
                return jsonObject.toString();
            }

            return s;
        } catch (Exception e) {
            // Input that is not valid JSON, or any failure during the check, returns the original
            // string untouched.
            return s;
        }
    }

}
