package com.meltavan.hbhx.basics.util;

import java.util.regex.Pattern;

public class ChineseCharacterHelper {

    private static final Pattern LETTER_OR_HANZI = Pattern.compile("^[A-Za-z\\u4E00-\\u9FBB]");

    /**
     * True when str does not start with a Latin letter or a Chinese character, e.g. "8" or "@";
     * such names are listed under "#".
     */
    public static boolean isSpecialChar(String str) {
        return str == null || !LETTER_OR_HANZI.matcher(str).find();
    }
}
