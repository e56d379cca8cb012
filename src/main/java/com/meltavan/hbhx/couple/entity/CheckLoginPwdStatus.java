/*
 * Login password state, kept as an int code in setstatus.
 */
package com.meltavan.hbhx.couple.entity;

public class CheckLoginPwdStatus {
    //登录密码设置状态（1已设置）
    public int setstatus;
}
