/*
 * Seal, PDF and document IDs with the hash and p7Data for one document.
 */
package com.meltavan.hbhx.couple.apientity;

public class LogOffDocumentHashEntity {
    public String sealId;
    public String pdfUuid;
    public String documentId;
    public String hash;
    public String p7Data;
}
