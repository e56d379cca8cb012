/*
 * Wraps one Base64 string given to the constructor; there is no no-argument constructor.
 */
package com.meltavan.hbhx.couple.apientity;

public class Base64Entity {
    public Base64Entity(String str) {
        imgBase64 = str;
    }


    public String imgBase64;
}
