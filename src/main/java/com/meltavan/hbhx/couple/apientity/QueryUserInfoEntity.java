/*
 * Wraps one User object in the user field of a query result.
 */
package com.meltavan.hbhx.couple.apientity;

public class QueryUserInfoEntity {
    public User user;
}
