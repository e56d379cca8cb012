// Stand-in for the China Telecom account SDK (not served): keeps one log record per request id; submit
// writes it to the Android log instead of sending it to the operator.
package cn.com.chinatelecom.account.api.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LogRecorder {
    private static final Map<String, LogRecorder> RECORDS = new HashMap<>();
    private final JSONObject record = new JSONObject();

    public static synchronized LogRecorder get(String requestId) {
        LogRecorder recorder = RECORDS.get(requestId);
        if (recorder == null) {
            recorder = new LogRecorder();
            RECORDS.put(requestId, recorder);
        }
        return recorder;
    }

    private LogRecorder put(String key, Object value) {
        try {
            record.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public LogRecorder setDeviceId(String deviceId) {
        return put("deviceId", deviceId);
    }

    public LogRecorder setLoginType(String loginType) {
        return put("loginType", loginType);
    }

    public LogRecorder setNetworkInfo(String networkInfo) {
        return put("networkInfo", networkInfo);
    }

    public LogRecorder setEndState(String endState) {
        return put("endState", endState);
    }

    public static void recordResult(String requestId, JSONObject result, String extra) {
        get(requestId).put("result", result).put("extra", extra);
    }

    public static void submit(String requestId) {
        LogRecorder recorder;
        synchronized (LogRecorder.class) {
            recorder = RECORDS.remove(requestId);
        }
        if (recorder != null) {
            Log.i("LogRecorder", requestId + " " + recorder.record);
        }
    }
}
