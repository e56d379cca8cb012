/*
 * Converts Chinese text to pinyin with pinyin4j and derives a single index letter from it. There
 * are two paths. toPinyin and getFirstLetter use the shared FORMAT with the library defaults.
 * toPinyinWithoutTone and getPinyinInitial build a lowercase, toneless format that writes ü as v.
 * The two index-letter methods differ: getFirstLetter returns an uppercase letter or "#", while
 * getPinyinInitial can return a lowercase letter, any other leading character, or "".
 */
package com.meltavan.hbhx.couple.util;

import android.text.TextUtils;

import com.meltavan.hbhx.basics.util.StringUtils;

import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtil {

    /**
     * Built once with default settings and never changed afterwards, so every call to toPinyin
     * shares one read-only format.
     */
    private static final HanyuPinyinOutputFormat FORMAT;

    static {
        FORMAT = new HanyuPinyinOutputFormat();
    }

    public static String toPinyin(String pinyinStr) {
        try {
            // The separator is "", so syllables run together. On any exception the method returns
            // its input unchanged, and a null input stays null.
            pinyinStr = PinyinHelper.toHanyuPinyinString(pinyinStr, FORMAT, "");
        } catch (Exception e) {
        }
        return pinyinStr;
    }

    /**
     * 获取拼音首字母
     */
    public static String getFirstLetter(String pinyinStr) {
        // "#" is the fallback bucket for empty or null text and for text whose converted form does
        // not begin with a Latin letter. For example, text starting with "3" gives "#", while text
        // converting to "zhang1san1" gives "Z".
        String firstLetter = "#";
        pinyinStr = toPinyin(pinyinStr);
        if (TextUtils.isEmpty(pinyinStr))
            return firstLetter;

        String zm = pinyinStr.substring(0, 1);
        char first = zm.charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(String.valueOf(first)).matches()) {
            return String.valueOf(first).toUpperCase();
        }

        return firstLetter;
    }

    /**
     * 汉字转换拼音，不带音调
     */
    public static String toPinyinWithoutTone(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);//设置输出的拼音是小写还是大写
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//设置输出是否带音调，即“a,ā,á,ǎ,à”这种区别
        format.setVCharType(HanyuPinyinVCharType.WITH_V);//设置特殊“ü”字符以什么方式（替换字符，即常见的 u:,使用 "v" 代替,直接显示"ü"）输出

        // Input is trimmed first, so leading spaces never become the first character.
        char[] input = inputString.trim().toCharArray();
        String output = "";
        try {
            for (char curchar : input) {
                // Only characters in the U+4E00 to U+9FA5 range are converted. Letters, digits,
                // punctuation and other CJK ranges are copied through as they are.
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    // For a character with several readings only the first one, temp[0], is used.
                    // With this format "中国" becomes "zhongguo" and "绿" becomes "lv".
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    output += temp[0];
                } else
                    output += java.lang.Character.toString(curchar);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // A format error stops the loop, and whatever was converted up to that point is
            // returned.
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 获取拼音首字母
     */
    public static String getPinyinInitial(String input) {
        if (StringUtils.isBlank(input)) {
            return "";
        }
        // Text starting with either of these two characters is forced to "C" before any
        // conversion, so the first reading chosen by toPinyinWithoutTone is never consulted for
        // them.
        if (input.startsWith("\u91cd") || input.startsWith("\u957f")) {
            return "C";
        }
        input = toPinyinWithoutTone(input);
        if (!StringUtils.isBlank(input)) {
            // Converted Chinese gives a lowercase initial, for example "中" gives "z", while a
            // non-Chinese first character comes back as it is. This differs from the fixed "C"
            // above and from getFirstLetter's uppercase result.
            return input.substring(0, 1);
        }
        return "";
    }
}
