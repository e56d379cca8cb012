/*
 * Document hash, p7Data and PDF UUID from a hash request.
 */
package com.meltavan.hbhx.couple.apientity;

public class GetDocumentHashEntity {
    public String hash;
    public String p7Data;
    public String pdfUuid;
}
