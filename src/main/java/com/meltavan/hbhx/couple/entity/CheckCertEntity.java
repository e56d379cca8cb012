/*
 * Holds check_result, the outcome of a certificate check, as a string.
 */
package com.meltavan.hbhx.couple.entity;

public class CheckCertEntity {
    public String check_result;
}
