/*
 * Holds one integer field, applyEntCertAuth, as returned in a response.
 */
package com.meltavan.hbhx.couple.apientity;

public class ApplyEntCertAuthEntity {

    public int applyEntCertAuth;
}
