/*
 * Carries the check-in reply: real-name flag, affairs id and hash.
 */
package com.meltavan.hbhx.couple.entity;

public class VisitorCheckInEntity {

    /**
     * hash : 5T00RI6A17K1066219000I0OCI003599
     */

    public int real_name_flag;
    public String affairs_id;
    public String hash;

}
