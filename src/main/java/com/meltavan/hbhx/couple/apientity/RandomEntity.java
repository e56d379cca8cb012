/*
 * Single-field result that carries its value in random as a string.
 */
package com.meltavan.hbhx.couple.apientity;

public class RandomEntity {
    //免密登录待签随机数
    public String random;
}
