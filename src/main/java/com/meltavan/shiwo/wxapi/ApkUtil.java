/*
 * Tells whether the WeChat and Alipay clients are on the device: WeChat through its open SDK,
 * Alipay by looking up its package name.
 */
package com.meltavan.shiwo.wxapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 检查支付客户端是否已安装
 */
public class ApkUtil {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean isWeChatInstalled(Context context, String appId) {
        return WXAPIFactory.createWXAPI(context, appId).isWXAppInstalled();
    }

    public static boolean isAlipayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
