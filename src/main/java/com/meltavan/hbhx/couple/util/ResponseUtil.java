/*
 * Parses a JSON response into ItsmeContent with Gson and returns null when parsing fails.
 */
package com.meltavan.hbhx.couple.util;

import com.meltavan.hbhx.couple.api.base.ItsmeContent;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * @ClassName: ResponseUtil
 * @PackageName: com.meltavan.hbhx.couple.util
 * @Description: 解析返回结果的辅助类
 */

public class ResponseUtil {
    /**
     * jsontype must describe the whole ItsmeContent<T>, for example a Gson TypeToken type, because
     * the result is returned as that type without any check. Gson also returns null for null or
     * empty json, so callers have to handle null either way.
     */
    public static <T> ItsmeContent<T> parseResponse(String json, Type jsontype){
        try {
            return new Gson().fromJson(json, jsontype);
        }catch (Exception e){
            return null;
        }
    }
}
