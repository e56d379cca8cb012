/*
 * Describes one placed seal: page number, page size, offsets and document height, all as strings,
 * plus the hand-signature picture, identity, PDF text and start time.
 */
package com.meltavan.hbhx.couple.entity.jsbridgeentity;

public class LogOffSealPositionEntity {
    public String sealId;
    public String sealPageNo;
    public String sealPageHeight;
    public String sealPageWidth;
    public String sealPagePositionTop;
    public String sealPagePositionLeft;
    public String docHeight;
    public String handSignPic;
    public String signatoryPositionId;
    public String identity;
    public String pdfString;
    public String startTime;
}
