/*
 * Wraps a list of id pairs; the static nested class needs no outer instance.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

import java.util.List;

public class QueryBatchAddSealParam {

    public List<DocumentInfo> data;

    public static class DocumentInfo {
        /** 同时签署的id*/
        public String agentPatchUnifyId;
        /** 合同id*/
        public String documentId;
    }
}
