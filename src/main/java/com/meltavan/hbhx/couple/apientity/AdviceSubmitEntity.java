/*
 * Submission body for an advice, referencing type and company by ID and carrying images as Base64
 * entries.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class AdviceSubmitEntity {
    public String adviceId;
    public String adviceType;
    public String adviceCompanyId;
    public String adviceContent;
    public List<Base64Entity> imgList;
}
