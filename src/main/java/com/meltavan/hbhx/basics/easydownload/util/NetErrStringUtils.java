package com.meltavan.hbhx.basics.easydownload.util;

import android.content.Context;

import com.meltavan.hbhx.basics.retrofit2.exception.ConsumerError;

/**
 * 网络错误提示语
 */
public class NetErrStringUtils {
    public static String getThrowableMessage(Context context, Throwable t) {
        return ConsumerError.fromThrowable(t).getMessage();
    }

    public static String getHttpErrorMessage(Context context, int code) {
        return "访问失败(" + code + ")";
    }
}
