/*
 * Shows short toasts from a string or a string resource id. The same text is suppressed if it was
 * shown within the last 2200 ms. The last text and its time are kept in static fields shared by
 * every caller.
 */
package com.meltavan.hbhx.basics.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private static long durationMillis = 2200;
    private static long lastShowTime;
    private static String lastMessage;

    public static void show(Context ctx, Object msg) {
        if (ctx == null) {
            return;
        }
        ctx = ctx.getApplicationContext();
        String message = "";
        if (msg instanceof String) {
            message = String.valueOf(msg);
        } else if (msg instanceof Integer) {
            // Integers are read as string resource ids; any other type leaves the message empty,
            // and blank messages show nothing.
            message = ctx.getResources().getString((Integer) msg);
        }
        if (StringUtils.isBlank(message))
            return;
        long now = System.currentTimeMillis();
        // 相同内容在间隔时间内不重复显示
        if (message.equals(lastMessage)) {
            // A different text shows at once; the same text shows again only after more than 2200
            // ms.
            if (now - lastShowTime > durationMillis) {
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
                lastShowTime = now;
                lastMessage = message;
            }
        } else {
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
            lastShowTime = now;
            lastMessage = message;
        }
    }
}
