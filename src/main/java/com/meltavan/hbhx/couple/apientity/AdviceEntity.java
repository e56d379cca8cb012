/*
 * One row of an advice list, with names and times as display strings and only adviceId as an ID.
 */
package com.meltavan.hbhx.couple.apientity;

public class AdviceEntity {
    public String adviceId;
    public String adviceTypeName;
    public String adviceCompanyName;
    public String createTime;
    public String companyName;
    public String name;
    public String adviceStatusName;
    public String lastDealTime;
}
