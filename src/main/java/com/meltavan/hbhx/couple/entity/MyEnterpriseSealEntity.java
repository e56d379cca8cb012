/*
 * One enterprise seal as read by Gson, with each field mapped from a snake_case JSON key. Seal
 * type and start time are kept as strings and are not parsed here.
 */
package com.meltavan.hbhx.couple.entity;

import com.google.gson.annotations.SerializedName;

public class MyEnterpriseSealEntity {

    //企业印章ID
    @SerializedName("es_id")
    public String esId;
    //印章描述
    @SerializedName("seal_name")
    public String sealName;
    //印章ID
    @SerializedName("seal_id")
    public String sealId;
    //印章类型（0-自印章；1-图片印章）
    @SerializedName("seal_type")
    public String sealType;
    //印章的开始时间，在开始时间之前不能使用
    @SerializedName("start_time")
    public String startTime;
    //图片格式为base64编码
    @SerializedName("seal_pic")
    public String sealPic;

}
