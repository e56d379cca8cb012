/*
 * Detail of one document to check: identity, type, version, launcher, signing order, status, dates
 * and notes, plus one entry per signatory.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class CheckDetailDocumentEntity {

    public String documentId;
    public String documentName;
    public String contractType;
    public String documentVersion;
    /**
     * 签署文档的类型
     */
    public int certType;
    public boolean isLaughMan;
    public boolean isCanSign;
    public String launchtrueName;
    public String signatoryMan;
    public String signDocumentSequenceType;
    public String wholeStatus;
    public String startTime;
    public String signEndTime;
    public String reason;
    public String remarks;
    public String trueName;
    /**
     * isAssignPosition is a string here, as in other entities, not a boolean.
     */
    public String isAssignPosition;
    public List<CheckDetailSignatoryEntity> signatoryList;
}
