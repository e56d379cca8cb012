package com.meltavan.hbhx.couple.entity;

/**
 * Personal certificate type: 1 the real-name auth certificate, 2 the default certificate.
 */
public enum PersonCertTypeEnum {
    AUTH_CERT(1, "实名认证个人证书"),
    DEFAULT_CERT(2, "个人默认证书");

    private int code;
    private String name;

    PersonCertTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns "" for an unknown code.
     */
    public static String getNameByCode(int code) {
        for (PersonCertTypeEnum type : PersonCertTypeEnum.values()) {
            if (type.code == code) {
                return type.name;
            }
        }
        return "";
    }
}
