/*
 * Signing result; the JSON key "boolean" maps to result, beside the hash, p7Data and PDF UUID.
 */
package com.meltavan.hbhx.couple.apientity;

import com.google.gson.annotations.SerializedName;

public class SignDocumentEntity {

    @SerializedName("boolean")
    public boolean result;
    public String hash;
    public String p7Data;
    public String pdfUuid;
}
