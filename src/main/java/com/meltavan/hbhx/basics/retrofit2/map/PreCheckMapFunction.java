/*
 * Validation step in a string stream that parses the JSON envelope and returns the input
 * unchanged. When the code is "9999", data must also parse as an integer. Any parse or unboxing
 * failure is thrown and becomes a stream error.
 */
package com.meltavan.hbhx.basics.retrofit2.map;

import com.meltavan.hbhx.basics.retrofit2.JsonResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import io.reactivex.functions.Function;

public class PreCheckMapFunction implements Function<String, String>{
    @Override
    public String apply(String jsonString) throws Exception {
        Gson gson = new Gson();
        JsonResponse response = gson.fromJson(jsonString, JsonResponse.class);

        if ("9999".equals(response.code)) {
            Type type = new TypeToken<JsonResponse<Integer>>() {
                }.getType();
            JsonResponse<Integer> jsonResponse = gson.fromJson(jsonString, type);
            // unboxing throws when the data is missing or not an integer
            int integer = jsonResponse.data;
        }

        return jsonString;
    }
}
