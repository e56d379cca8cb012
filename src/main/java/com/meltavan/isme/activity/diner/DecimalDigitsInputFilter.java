/*
 * Android input filter that accepts an edit only if the resulting field text is digits, optionally
 * followed by a dot and at most decimalDigits digits. DinerAddActivity uses it with 2 for the cost
 * field.
 */
package com.meltavan.isme.activity.diner;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 自定义输入过滤器【限制只能输入数字和小数点，且小数点后的位数不超过指定位数】
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final int decimalDigits; // 自定义小数位数的变量

    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }
    //source：新输入的字符串  start：新输入字符串的起始下标  end：新输入字符串的终点下标
    //dest：输入之前文本框内容  dstart：被替换内容的起始坐标(光标所在位置)  dend：被替换内容的终点坐标
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        //删除等特殊字符
        if (source.length() == 0) {
            return null;
        }

        String dValue = dest.toString();
        // 把输入的字符插入到光标所在位置，若有选择则取代选择的字符
        String sourceText = dValue.substring(0, dstart) + source.toString() + dValue.substring(dend);

        // 验证小数位精度是否正确
        if (sourceText.matches("^\\d*([.]\\d{0," + decimalDigits + "})?$")) {
            return null;
        } else {
            return "";
        }
    }
}
