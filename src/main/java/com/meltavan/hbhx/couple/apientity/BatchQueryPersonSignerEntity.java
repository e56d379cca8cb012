/*
 * List wrapper for the results of a batch person signer query.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class BatchQueryPersonSignerEntity {
    public List<QueryPersonSignerEntity> signers;
}
