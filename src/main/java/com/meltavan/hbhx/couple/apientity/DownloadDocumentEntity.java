/*
 * Name and encoded body of a downloaded document, both as strings.
 */
package com.meltavan.hbhx.couple.apientity;

public class DownloadDocumentEntity {
    public String documentName;
    //文档内容（base64）
    public String documentContent;
}
