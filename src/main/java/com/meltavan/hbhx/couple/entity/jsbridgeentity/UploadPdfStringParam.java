/*
 * Single-field payload; each call carries one piece of the PDF in pdfString.
 */
package com.meltavan.hbhx.couple.entity.jsbridgeentity;

public class UploadPdfStringParam {
    //PDF的base64内容（分段上传）
    public String pdfString;
}
