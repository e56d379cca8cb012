/*
 * QR code result made of a uuid string and the code image as text.
 */
package com.meltavan.hbhx.couple.apientity;

public class SiteAuthQrcodeEntity {
    public String uuid;
    //二维码图片（base64）
    public String image64str;
}
