/*
 * Wraps a single company name string.
 */
package com.meltavan.hbhx.couple.entity;

public class CompanyName {

    public String company;
}
