package com.meltavan.hbhx.couple.entity;

import com.google.gson.annotations.SerializedName;

public class MyPersonSealEntity {

    //个人印章ID
    @SerializedName("us_id")
    public String usId;
    //图片格式为base64编码
    @SerializedName("seal_pic")
    public String sealPic;
    //是否默认印章（1-是；2-否）
    @SerializedName("is_default")
    public String isDefault;
    /**
     * UI flag for the "add seal" row. It is not part of the server data.
     */
    public boolean isAdd;
}
