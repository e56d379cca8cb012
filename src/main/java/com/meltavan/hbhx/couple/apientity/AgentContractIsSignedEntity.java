/*
 * Whether an agent contract is signed, and when, as a string.
 */
package com.meltavan.hbhx.couple.apientity;

public class AgentContractIsSignedEntity {

    public String signedTime;
    public boolean isSigned;
}
