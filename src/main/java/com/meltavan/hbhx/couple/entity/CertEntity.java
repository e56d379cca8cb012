/*
 * Holds one certificate, as a string, in cert.
 */
package com.meltavan.hbhx.couple.entity;

public class CertEntity {
    //签发的证书
    public String cert;
}
