/*
 * True for null, empty or whitespace-only text as trim judges it.
 */
package com.zenletra.sdk.util;

public class StringUtils {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
