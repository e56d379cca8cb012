/*
 * A plain holder for a dialog's title and optional description; the single-title constructor
 * leaves description null.
 */
package com.meltavan.isme.widget.util;

/**
 * 自定义弹窗-文本信息
 */
public class DialogInfo {
    public String title, description;

    public DialogInfo(String title, String des) {
        this.title = title;
        description = des;
    }

    public DialogInfo(String title) {
        this.title = title;
    }
}
