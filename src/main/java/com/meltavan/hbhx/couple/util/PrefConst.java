package com.meltavan.hbhx.couple.util;

/**
 * @ClassName: PrefConst
 * @PackageName: com.meltavan.hbhx.couple.util
 * @Description: 偏好参数
 */

public class PrefConst {
    /** 是否初始化*/
    public static final String PREF_IS_INIT = "pref_isinit";
    /** 用户手机号*/
    public static final String PREF_USER_PHONE = "pref_user_phone";
    /** 隐私协议*/
    public static final String PREF_PRIVACY_AGREEMENT = "pref_privacy_agreement";
    /** 升级检测时间*/
    public static final String PREF_CHECK_UPDATE_TIME = "pref_check_update_time";
    /** 最近提示升级时间*/
    public static final String PREF_PROMPT_UPDATE_TIME = "pref_prompt_update_time";
    /** 最近提示升级版本*/
    public static final String PREF_PROMPT_UPDATE_VERSION = "pref_prompt_update_version";
}
