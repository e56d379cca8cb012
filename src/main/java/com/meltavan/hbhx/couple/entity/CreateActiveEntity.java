/*
 * Holds p7Data, a hash and an affairs_id, all as strings.
 */
package com.meltavan.hbhx.couple.entity;

public class CreateActiveEntity {


    public String p7Data;
    public String hash;
    public String affairs_id;
}
