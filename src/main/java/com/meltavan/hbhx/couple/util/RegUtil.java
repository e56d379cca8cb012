/*
 * Matches text against two precompiled patterns, with null failing rather than throwing.
 */
package com.meltavan.hbhx.couple.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegUtil {
    private static final Pattern URL = Pattern.compile("^(?i)https?://\\S+$");
    /**
     * 登录密码：8-16位，须同时含字母和数字，可含其他可见字符
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[\\x21-\\x7E]{8,16}$");

    public static boolean isUrl(String text) {
        return text != null && URL.matcher(text).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
