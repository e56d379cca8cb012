/*
 * Plain holder for one handling step: user, content, time and status name.
 */
package com.meltavan.hbhx.couple.apientity;

public class AdviceDealEntity {
    public String dealUser;
    public String dealContent;
    public String dealTime;
    public String dealStatusName;
}
