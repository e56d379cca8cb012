/*
 * Integer codes for digest and asymmetric key algorithms, with the same values as the like-named
 * constants in Setting.
 */
package com.meltavan.cloudsign.model;

public class BaseAPI {
    public static int ESK_SHA_256 = 40;
    public static int ESK_SHA_1 = 41;
    public static int ESK_SM3 = 42;
    public static int ESK_RSA_1024 = 20;
    public static int ESK_RSA_2048 = 21;
    public static int ESK_SM2 = 22;
}
