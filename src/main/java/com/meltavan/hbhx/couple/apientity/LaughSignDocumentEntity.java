/*
 * Serializable jump target: where to go, the enterprise name and the document ID.
 */
package com.meltavan.hbhx.couple.apientity;

import java.io.Serializable;

public class LaughSignDocumentEntity implements Serializable {
    public String jumpTo;
    public String jumpSignEnterpriseName;
    public String jumpDocumentId;
}
