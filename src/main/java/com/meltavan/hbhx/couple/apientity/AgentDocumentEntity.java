/*
 * Wraps one agent document's ID, role, submit flag, enterprise and batch ID; isAssignPosition is
 * text, not a boolean.
 */
package com.meltavan.hbhx.couple.apientity;

public class AgentDocumentEntity {

    public AgentDocument agentDocument;

    public class AgentDocument {

        public String documentId;
        public String isAssignPosition;
        public int role;
        public boolean isCanSubmit;
        public String signatoryEnterpriseName;
        public String agentUnifyPatchId;
    }
}
