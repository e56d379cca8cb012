/*
 * Signatory role result: a flag and a document count.
 */
package com.meltavan.hbhx.couple.apientity;

public class GetSignatoryRoleInfoResult {

    public boolean isFlagMan;
    public int docCount;
}
