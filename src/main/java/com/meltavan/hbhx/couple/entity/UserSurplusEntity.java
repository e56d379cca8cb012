/*
 * Holds an integer surplus with belongTo strings and a selection flag.
 */
package com.meltavan.hbhx.couple.entity;

public class UserSurplusEntity {
    public String isEnterprise;
    public String belongTo;
    public String belongToName;
    public int surplus;
    public boolean isSelect;
}
