/*
 * List wrapper for batch signer query results, each carrying person and enterprise fields.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class BatchQuerySignerEntity {
    public List<QuerySignerEntity> signers;
}
