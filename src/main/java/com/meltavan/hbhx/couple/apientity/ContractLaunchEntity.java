/*
 * Document ID, version and contract type returned for a contract launch.
 */
package com.meltavan.hbhx.couple.apientity;

public class ContractLaunchEntity {

    public String documentId;
    public String documentVersion;
    public String contractType;
}
