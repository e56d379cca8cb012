/*
 * Template name with its integer certType.
 */
package com.meltavan.hbhx.couple.apientity;

public class TemplateDetail {

    public String templateName;
    /**
     * 签署文档的类型
     */
    public int certType;
}
