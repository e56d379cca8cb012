package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * Either documentContent (a local PDF in base64) or documentId (a signed document) is set.
 */
public class VerifyDocumentParam {
    public String documentContent;
    public String documentId;
}
