/*
 * Single-constant enum: CERT_PASSWORD_ERROR carries the user-facing text that getMessage returns.
 */
package com.meltavan.hbhx.couple.entity;

public enum CodeEnum {
    CERT_PASSWORD_ERROR("证书密码输入错误，连续5次输入错误，证书将被冻结，冻结时间30分钟");

    private String message;

    CodeEnum(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
