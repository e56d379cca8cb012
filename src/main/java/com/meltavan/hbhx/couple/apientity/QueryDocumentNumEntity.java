/*
 * Four integer document counts, one per status group.
 */
package com.meltavan.hbhx.couple.apientity;

public class QueryDocumentNumEntity {

    public int waitMeNum;
    public int sealNum;
    public int handledNum;
    public int waitOtherNum;
}
