package com.meltavan.hbhx.couple.apientity;

/**
 * One signature found in a verified PDF.
 */
public class VerifyDocumentDetailEntity {
    //签署人
    public String name;
    //签署时间
    public String time;
    //是否被篡改（0正常）
    public String isDistort;
    //验签结果说明
    public String message;
    //是否为企业
    public String isEnterprise;
    public String idCardNo;
    public CertInfo certInfo;

    public static class CertInfo {
        //证书序列号
        public String certSerialNumber;
    }
}
