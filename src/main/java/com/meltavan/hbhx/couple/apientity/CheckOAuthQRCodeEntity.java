package com.meltavan.hbhx.couple.apientity;

/**
 * Result of checking an OAuth login QR code. yuanwen is the text the user signs to authorize.
 */
public class CheckOAuthQRCodeEntity {
    public String appName;
    public String yuanwen;
    //是否需要人脸比对
    public String isFaceComparison;
    //是否需要获取位置
    public String isGetPosition;
}
