/*
 * Holds the two token strings, new_token and refresh_token, of one result.
 */
package com.meltavan.hbhx.couple.apientity;

public class RefreshTokenEntity {
    public String new_token;
    public String refresh_token;
}
