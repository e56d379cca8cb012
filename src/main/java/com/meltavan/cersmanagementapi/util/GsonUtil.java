/*
 * Keeps one shared Gson instance so any code can turn objects into JSON and back with static
 * calls.
 */
package com.meltavan.cersmanagementapi.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
