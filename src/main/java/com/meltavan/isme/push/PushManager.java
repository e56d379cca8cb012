/*
 * Ties the logged-in user to push delivery on this device. bindUser sets the user's phone number
 * as the JPush alias and also sends it to the server through ApiManage. onLogout deletes the alias
 * on the device only. One lazily created instance is shared by all callers.
 */
package com.meltavan.isme.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;

/**
 * 推送账号绑定：登录后以手机号作为极光推送别名并告知服务端，退出登录时解除本设备的别名
 */
public class PushManager {
    private static final String TAG = "PushManager";
    /**
     * The same sequence number goes to setAlias and deleteAlias; JPush returns it in its alias
     * callbacks to identify the request.
     */
    private static final int ALIAS_SEQUENCE = 1;
    private static volatile PushManager instance;

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance. volatile lets readers outside the lock see the fully
                // built object.
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 绑定当前用户，没有手机号时不绑定
     */
    public void bindUser(Context context, User user) {
        if (user == null || StringUtils.isBlank(user.phoneNumber)) {
            return;
        }
        JPushInterface.setAlias(context, ALIAS_SEQUENCE, user.phoneNumber);
        // The server result is not returned to the caller. Success is ignored and failures are
        // only logged, so bindUser returns before the request finishes.
        ApiManage.getInstance().setAlias(user.phoneNumber, new RxResultListener<Object>() {
            @Override
            public void onSuccess(String code, String message, Object data) {
            }

            @Override
            public void onFail(String code, String message) {
                Logger.logWarn(TAG, "set alias failed: " + message);
            }

            @Override
            public void onError(Throwable e) {
                Logger.logWarn(TAG, "set alias failed: " + e.getMessage());
            }
        });
    }

    /**
     * 退出登录后不再向本设备推送该用户的消息
     */
    public void onLogout(Context context) {
        JPushInterface.deleteAlias(context, ALIAS_SEQUENCE);
    }
}
