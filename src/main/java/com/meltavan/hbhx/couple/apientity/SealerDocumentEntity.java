/*
 * Wraps a seal document's status string and batch ID.
 */
package com.meltavan.hbhx.couple.apientity;

public class SealerDocumentEntity {

    public SealerDocument sealDocument;

    public class SealerDocument {

        public String status;
        public String agentUnifyPatchId;
    }
}
