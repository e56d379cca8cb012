/*
 * Collects the token, signer, document, role and paging values, together with the current seal,
 * needed to initialise a signing page.
 */
package com.meltavan.hbhx.couple.entity.jsbridgeentity;

public class PageDataInitParam {

    public String token;
    public String isEnterprise;
    public String signatoryEnterpriseName;
    public String agentUnifyPatchId;
    public String documentId;
    public int role;
    public int signSequenceType;
    public int page;
    public SealParam seal;
}
