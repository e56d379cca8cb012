/*
 * Verification result for a whole document and each signature found in it.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class VerifyDocumentEntity {
    //文件是否被篡改（0未篡改）
    public String isDistort;
    //签章列表
    public List<VerifyDocumentDetailEntity> list;
}
