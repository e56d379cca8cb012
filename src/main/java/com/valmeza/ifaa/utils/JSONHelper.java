/*
 * Parses JSON into an instance of the given class with Gson. Gson's parse errors are rethrown as
 * org.json's checked JSONException.
 */
package com.valmeza.ifaa.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;

public class JSONHelper {
    public static <T> T parseObject(String json, Class<T> type) throws JSONException {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            // String.valueOf turns a null message into the text "null".
            throw new JSONException(String.valueOf(e.getMessage()));
        }
    }
}
