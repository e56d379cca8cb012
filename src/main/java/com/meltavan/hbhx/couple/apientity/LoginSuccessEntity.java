/*
 * Token pair from a login plus an integer register status.
 */
package com.meltavan.hbhx.couple.apientity;

public class LoginSuccessEntity {

    public String token;
    public String refresh_token;
    public int registerstatus;
}
