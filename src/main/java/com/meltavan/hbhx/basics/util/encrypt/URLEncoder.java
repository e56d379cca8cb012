package com.meltavan.hbhx.basics.util.encrypt;

import java.io.UnsupportedEncodingException;

/**
 * java.net.URLEncoder without the checked exception: an unknown charset gives the text unchanged.
 */
public class URLEncoder {

    public static String encode(String text) {
        return encode(text, "UTF-8");
    }

    public static String encode(String text, String charset) {
        try {
            return java.net.URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text;
        }
    }
}
