package com.meltavan.isme.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.apientity.User;

/**
 * 推送账号绑定：登录后以手机号作为极光推送别名，退出登录时解除
 */
public class PushManager {
    private static final int ALIAS_SEQUENCE = 1;
    private static volatile PushManager instance;

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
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
    }

    /**
     * 退出登录后不再向本设备推送该用户的消息
     */
    public void onLogout(Context context) {
        JPushInterface.deleteAlias(context, ALIAS_SEQUENCE);
    }
}
