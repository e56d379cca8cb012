/*
 * Places one seal or date mark on a page by page number, X/Y position and document height. Each
 * mark is linked to the signer and seal it belongs to.
 */
package com.meltavan.hbhx.couple.entity.jsbridgeentity;

import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.google.gson.annotations.SerializedName;

public class SealPositionEntity {
    public String type;//5 日期 0 印章
    public String sealId; // 印章id
    public String sealPic; // 印章图片
    public int pageNum; // 当前页码
    public int pageX; // 当前印章相对于页面的距离（百分比）
    public int pageY; // 当前印章相对于页面的距离（百分比）
    public int docHeight; // 文档高度
    /**
     * Gson fills this field from the JSON key signer, not signatory.
     */
    @SerializedName("signer")
    public SignerInfoEntity signatory;
    public SealParam seal;
}
