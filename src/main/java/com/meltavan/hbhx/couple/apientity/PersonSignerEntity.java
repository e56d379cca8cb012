/*
 * Maps the JSON key "signer_status" to signerStatus.
 */
package com.meltavan.hbhx.couple.apientity;

import com.google.gson.annotations.SerializedName;

public class PersonSignerEntity {

    @SerializedName("signer_status")
    public String signerStatus;
}
