/*
 * Seal and date positions for one document with its metadata and batch fields; signatoryList is a
 * single string here, not a list, and certType and batchStatus are integer codes.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.requestentity.DatePositionParam;
import com.meltavan.hbhx.couple.entity.requestentity.SealPositionParam;

import java.util.List;

public class DocumentSealPosition {
    public String documentId;
    public String documentName;
    public int certType;
    public String documentVersion;
    public String launchMan;
    public String signatoryList;
    public String startTime;
    public String signDocumentSequenceType;
    public String agentPatchUnifyId;
    public int batchStatus;
    public List<SealPositionParam> sealPositionList;
    public List<DatePositionParam> datePositionList;
}
