/*
 * One signatory on a checked document; flags such as isEnterprise and handleByOther arrive as
 * strings, not booleans.
 */
package com.meltavan.hbhx.couple.apientity;

public class CheckDetailSignatoryEntity {

    public String signatoryUserName;
    public String signatoryTrueName;
    public String contractType;
    public String signatoryEnterpriseName;
    public String status;
    public String handleByOtherUserName;
    public String signDate;
    public String isEnterprise;
    public String handleByOther;
}
