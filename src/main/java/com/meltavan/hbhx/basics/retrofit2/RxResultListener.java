/*
 * Parses a response envelope into the type argument of a concrete subclass. After the code check,
 * the data field is passed on as text when T is String, parsed as T when it is a JSON object, or
 * parsed as List<T> when it is an array.
 */
package com.meltavan.hbhx.basics.retrofit2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 回调信息泛型(实体)类
 */
public abstract class RxResultListener<T> extends RxGenericsCallback<T> {

    public RxResultListener() {
    }

    private void handleResponse(String response, final Type classOfT) throws Exception {
        JSONObject json = new JSONObject(response);
        code = json.optString("code");
        if (json.has("msg")) {
            msg = json.optString("msg");
        } else if (json.has("message")) {
            msg = json.optString("message");
        }

        // A code of the literal text "null" also counts as success; a missing code reads as "" and
        // fails unless the success code is "".
        if (!"null".equals(code) && !code.equals(HttpConfigManager.getInstance().getSuccessCode())) {
            onFail(code, msg);
            onComplete();
            return;
        }

        // data must be present: opt returns null without it, and the resulting exception reaches
        // onError through onNext.
        dataJson = json.opt("data").toString();

        if (classOfT == String.class) {
            onSuccess(code, msg, (T) dataJson);
            return;
        }

        // A subclass typed Item with data [{...},{...}] gets a List<Item> in data; a number or
        // boolean leaves data as it was.
        if(dataJson.charAt(0) == '{'){
            data = new Gson().fromJson(dataJson, classOfT);
        }else if(dataJson.charAt(0) == '['){
            dataJson = json.optJSONArray("data").toString();
            Type type = TypeToken.getParameterized(List.class, classOfT).getType();
            data = new Gson().fromJson(dataJson, type);
        }

        onSuccess(code, msg, data);
    }

    @Override
    public void onNext(String data) {
        try {
            // Needs a subclass with a concrete type argument, such as new
            // RxResultListener<Item>(){}.
            ParameterizedType genType = (ParameterizedType) getClass().getGenericSuperclass();
            Type dataType = genType.getActualTypeArguments()[0];
            handleResponse(data, dataType);
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }
}
