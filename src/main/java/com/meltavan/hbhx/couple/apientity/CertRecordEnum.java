/*
 * Maps integer record codes 1 to 9 to Chinese display names; getRecordName looks up a name by its
 * code.
 */
package com.meltavan.hbhx.couple.apientity;

public enum CertRecordEnum {
    WDQS(1, "文档签署"),
    FQHD(2, "发起活动"),
    HDQD(3, "活动签到"),
    KQDK(4, "考勤打卡"),
    KQDDK(5, "考勤代打卡"),
    SQDL(6, "授权登录"),
    QYGL(7, "企业管理"),
    MMDL(8, "免密登录"),
    FKDJ(9, "访客登记");

    private int code;
    private String name;

    CertRecordEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Linear scan over all constants; an unknown code such as 0 or 10 returns an empty string, not
     * null.
     */
    public static String getRecordName(int code) {
        for (CertRecordEnum r : CertRecordEnum.values()) {
            if (r.getCode() == code) {
                return r.getName();
            }
        }
        return "";
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
