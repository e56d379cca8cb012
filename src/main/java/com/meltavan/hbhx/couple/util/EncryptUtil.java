/*
 * Provides SHA-256 digests of a string, either as URL-encoded lowercase hex or as URL-encoded
 * Base64. It also has masking helpers that hide most of a bank card, ID number, name or phone
 * number for display. Both digest methods hash the string's bytes in the platform default charset,
 * and toHex is the shared step for the hex form.
 */
package com.meltavan.hbhx.couple.util;

import android.util.Base64;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具类
 */
public class EncryptUtil
{
    /**
     * 十六进制字符
     */
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
            'f'};

    /**
     * 字节数组转十六进制字符串
     */
    private static String toHex(final byte[] s)
    {
        // Null and empty input both give null rather than an empty string.
        if (s == null)
        {
            return null;
        }
        int l = s.length;
        if (l <= 0)
        {
            return null;
        }
        // Each byte becomes two characters, so the output is twice the input length; a 32-byte
        // SHA-256 digest gives 64.
        char[] out = new char[l << 1];
        for (int i = 0, j = 0; i < l; i++)
        {
            // Masking with 0xF0 before the unsigned shift keeps a negative byte's sign bits out of
            // the index. Byte 0xAB gives 0xA0 >>> 4 = 10, 'a', then 0x0B gives 'b', so "ab".
            out[j++] = HEX_DIGITS[(0xF0 & s[i]) >>> 4];
            out[j++] = HEX_DIGITS[0x0F & s[i]];
        }
        return new String(out);
    }

    /**
     * 银行卡虚拟化
     * @param bankCard 银行卡号
     */
    public static String maskBankCard(String bankCard)
    {
        if (StringUtils.isBlank(bankCard))
        {

            return "";
        }
        if (bankCard.length() > 8)
        {
            // Keeps the first and last four characters: 1234567890123456 becomes "1234  ******
            // 3456". Strings of eight or fewer characters are returned unmasked.
            return bankCard.substring(0, 4) + "  ******  " + bankCard.substring(bankCard.length() - 4, bankCard.length());
        } else
        {
            return bankCard;
        }
    }

    /**
     * SHA-256加密
     */
    public static String sha256Hex(String password)
    {
        String sha256 = "";
        // Uses the platform default charset, so the digest matches another system's only if that
        // system encodes the text the same way.
        byte[] srcBytes = password.getBytes();
        try
        {
            //使用SHA-256算法
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(srcBytes);
            byte[] desBytes = sha.digest();
            sha256 = toHex(desBytes);
            sha256 = URLEncoder.encode(sha256, "UTF-8");
        } catch (NoSuchAlgorithmException e1)
        {
            // If the algorithm is unavailable, the empty string set above is returned.
            e1.printStackTrace();
        }
        return sha256;
    }

    public static String sha256Base64(String password)
    {
        String sha256 = "";
        byte[] srcBytes = password.getBytes();
        try
        {
            //使用SHA-256算法
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(srcBytes);
            byte[] encrypted = sha.digest();
            // NO_WRAP keeps the encoding of the 32-byte digest on one line of 44 characters,
            // before URL encoding.
            sha256 = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            sha256 = URLEncoder.encode(sha256, "UTF-8");
        } catch (NoSuchAlgorithmException e1)
        {
            e1.printStackTrace();
        }
        return sha256;
    }

    /**
     * 身份证虚拟化
     * @param idCard 身份证号
     */
    public static String maskIdCard(String idCard)
    {
        if (StringUtils.isBlank(idCard))
        {
            return "";
        }
        // ID numbers shorter than 18 characters yield an empty string rather than a partial mask.
        // Longer ones keep the first and last two characters around ten stars, so an 18-character
        // value starting 11 and ending 34 becomes 11**********34.
        if (idCard.length() < 18)
        {
            return "";
        }
        return idCard.substring(0, 2)
                + "**********" + idCard.substring(idCard.length() - 2);
    }

    /**
     * 姓名虚拟化
     * @param name 姓名
     */
    public static String maskName(String name)
    {
        if (StringUtils.isBlank(name))
        {
            return "";
        }
        // Only the last character survives: a three-character name becomes ** plus its final
        // character, and a one-character name is shown in full after the stars.
        return "**" + name.substring(name.length() - 1);
    }

    /**
     * 手机号虚拟化
     * @param phoneNumber 手机号
     */
    public static String maskPhone(String phoneNumber)
    {
        if (StringUtils.isBlank(phoneNumber))
        {
            return "";
        }
        // Only 11-character input is masked. If those characters are not 3 + 4 + 4 digits, the
        // pattern finds no match and the text comes back unchanged. For example, 13812345678
        // becomes 138****5678.
        return phoneNumber.length() != 11
                ? phoneNumber
                : phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

}
