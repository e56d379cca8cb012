/*
 * Holds a single boolean, checkresult, as the whole result.
 */
package com.meltavan.hbhx.couple.entity;

public class ResetCertOneEntity {
    public boolean checkresult;
}
