package com.meltavan.hbhx.couple.util.document.entity;

import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;

import java.util.List;

/**
 * One signing job for DocumentSignUtil: the document, the seal positions to sign in turn and the
 * certificate to sign with.
 */
public class DocumentSignRequest {
    public String documentId;
    public String documentVersion;
    public String contractType;
    public String agentUnifyPatchId;
    public String terminalFlag;
    public String signDocumentSequenceType;
    /**
     * "0" enterprise (sealer), "1" personal
     */
    public String identityType;
    public int certType;
    public int signType;
    public int signScenes;
    public String pin;
    public List<SealPositionEntity> sealList;
    /**
     * 印章宽高
     */
    public int sealSize;
}
