/*
 * Holds a token, a refresh token and a real-name auth status, all as strings.
 */
package com.meltavan.hbhx.couple.entity;

public class ChangePhoneEntity {

    public String token;
    public String real_name_auth_status;
    public String refresh_token;
}
