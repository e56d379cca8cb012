package com.meltavan.hbhx.couple.entity;

/**
 * data of a real-name reply with code "1016": the ID is already bound to old_phone.
 */
public class RealNameAuthEntity {
    public String old_phone;
    public String new_phone;
    public String change_phone_token;
}
