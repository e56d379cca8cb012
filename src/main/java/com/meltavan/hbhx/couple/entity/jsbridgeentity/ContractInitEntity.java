/*
 * Holds the single document name exchanged over the JS bridge.
 */
package com.meltavan.hbhx.couple.entity.jsbridgeentity;

public class ContractInitEntity {

    public String documentName;

}
