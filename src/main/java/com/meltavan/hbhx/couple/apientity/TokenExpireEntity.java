/*
 * A token with its expiry as a long.
 */
package com.meltavan.hbhx.couple.apientity;

public class TokenExpireEntity {
    public String token;
    public long token_expire;
}
