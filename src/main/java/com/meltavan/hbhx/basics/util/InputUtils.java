package com.meltavan.hbhx.basics.util;

import android.text.InputFilter;

public class InputUtils {

    /**
     * Keeps only letters, digits and Chinese characters of what is typed or pasted, dropping
     * spaces, punctuation and emoji.
     */
    public static final InputFilter INPUT_FILTER = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || (c >= '\u4E00' && c <= '\u9FA5')) {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        return changed ? kept.toString() : null;
    };
}
