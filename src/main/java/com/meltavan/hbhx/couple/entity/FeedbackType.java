/*
 * Maps each feedback category to a display name and a string code, and getNameByValue turns a code
 * back into its name. The codes run from "1" to "7" in declaration order.
 */
package com.meltavan.hbhx.couple.entity;

/**
 * Feedback category, sent as suggest_type.
 */
public enum FeedbackType {
    DOCUMENT_SIGN("文档签署", "1"),
    ACTIVE_SIGN("活动签到", "2"),
    ATTENDANCE("考勤打卡", "3"),
    SITE_AUTH("现场认证", "4"),
    QUALIFICATIONS_CERT("资质证书", "5"),
    VISITOR_CHECK_IN("访客登记", "6"),
    OTHER("其他", "7");

    private String name;
    private String value;

    FeedbackType(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns "" for an unknown or null code.
     */
    public static String getNameByValue(String value) {
        for (FeedbackType type : FeedbackType.values()) {
            // The constant's value is compared to the argument, so a null argument simply fails to
            // match; code "3" returns the ATTENDANCE name.
            if (type.getValue().equals(value)) {
                return type.getName();
            }
        }
        return "";
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
