/*
 * Parses a response envelope whose data is a JSON array into a typed list. onNext first fixes the
 * target type, then handleResponse reads code and msg (or message), calls onFail and onComplete
 * when code differs from the configured success code, and otherwise converts data with Gson and
 * calls onSuccess.
 */
package com.meltavan.hbhx.basics.retrofit2;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 回调信息泛型(实体)类
 */
public abstract class RxListListener<T> extends RxGenericsCallback<T> {
    private Type dataType;

    public RxListListener() {
    }

    public RxListListener(Type dataType) {
        this.dataType = dataType;
    }

    private void handleResponse(String response, final Class classOfT) throws Exception {
        JSONObject json = new JSONObject(response);
        code = json.optString("code");
        if (json.has("msg")) {
            msg = json.optString("msg");
        } else if (json.has("message")) {
            msg = json.optString("message");
        }

        if (!code.equals(HttpConfigManager.getInstance().getSuccessCode())) {
            onFail(code, msg);
            onComplete();
            return;
        }

        // A missing or non-array data becomes "[]", so Gson yields an empty list rather than null.
        JSONArray dataArray = json.optJSONArray("data");
        if (null != dataArray) {
            dataJson = dataArray.toString();
        } else {
            dataJson = "[]";
        }

        data = new Gson().fromJson(dataJson, dataType);

        onSuccess(code, msg, data);
    }

    @Override
    public void onNext(String data) {
        try {
            if (null == dataType) {
                // T is the whole list type: new RxListListener<List<Item>>(){} gives List<Item>; a
                // class without a concrete argument fails this cast, and the exception goes to
                // onError.
                ParameterizedType genType = (ParameterizedType) getClass().getGenericSuperclass();
                dataType = genType.getActualTypeArguments()[0];
            }
            handleResponse(data, null);
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }
}
