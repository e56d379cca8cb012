/*
 * Detail of one advice, holding its Base64 images as an array and its handling steps as a list.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class AdviceDetailEntity {
    public String adviceTypeName;
    public String adviceCompanyName;
    public String adviceContent;
    public String createTime;
    public Base64Entity[] imgList;
    public List<AdviceDealEntity> dealList;
}
