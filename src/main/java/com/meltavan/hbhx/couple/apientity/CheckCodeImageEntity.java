package com.meltavan.hbhx.couple.apientity;

/**
 * Image captcha. guid is sent back with the typed code.
 */
public class CheckCodeImageEntity {
    public String guid;
    public String image64str;
}
