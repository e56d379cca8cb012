/*
 * Holds a certificate check outcome as the boolean checkresult.
 */
package com.meltavan.hbhx.couple.entity;

public class CheckCertificate {
    public boolean checkresult;
}
