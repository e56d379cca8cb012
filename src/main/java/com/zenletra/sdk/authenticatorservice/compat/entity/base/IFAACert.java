/*
 * Parses a little-endian certificate blob into an algorithm code, a modulus, a public exponent and
 * a signature, then rebuilds a key blob from the modulus and exponent alone. All parsing happens
 * in the constructor, so the getters only return arrays it has already filled.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.base;

import com.zenletra.sdk.authenticatorservice.compat.constants.CertEncodeType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import lombok.SneakyThrows;

public class IFAACert {
    private int certAlgEncode;
    /**
     * Built by createCertChain as a length-prefixed modulus followed by a length-prefixed
     * exponent, with the signature left out.
     */
    private byte[] certChain;
    private byte[] publicExponent;
    private byte[] modulus;
    private byte[] sign;

    @SneakyThrows
    public IFAACert(byte[] ifaaCert) {
        // Each int in the blob is little-endian: the certificate count, the algorithm code, then
        // three length-prefixed fields. Only one set of fields is read, even when the count is
        // above 1, and any bytes after the signature are ignored.
        ByteBuffer buffer = ByteBuffer.wrap(ifaaCert);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int certCount = buffer.getInt();

        // 证书个数至少为1
        if (certCount < 1) {
            throw new AuthenticatorException(1001, "certCount "+certCount+" not support.");
        }

        // 读取IFAA证书编码算法
        certAlgEncode = buffer.getInt();
        if (CertEncodeType.CERT_ENCODE_ALG_IFAA.getValue() != certAlgEncode) {
            throw new AuthenticatorException(1001, "certAlgEncode "+certAlgEncode+"not support.");
        }

        // 读取IFAA证书公钥模
        int length = buffer.getInt();
        // A length longer than the bytes left makes buffer.get throw BufferUnderflowException. A
        // negative length throws NegativeArraySizeException. Neither is wrapped in
        // AuthenticatorException.
        modulus = new byte[length];
        buffer.get(modulus);

        // 读取IFAA证书公钥指数
        length = buffer.getInt();
        publicExponent = new byte[length];
        buffer.get(publicExponent);

        // 读取IFAA证书签名
        length = buffer.getInt();
        sign = new byte[length];
        buffer.get(sign);

        // 组装IFAA证书公钥
        certChain = createCertChain();

    }

    private byte[] createCertChain() {
        // The 8 covers the two int length prefixes. For example, a 256-byte modulus and a 3-byte
        // exponent give 4+256+4+3 = 267 bytes, which exactly fills the array that is returned.
        ByteBuffer buffer = ByteBuffer.allocate(8+modulus.length+publicExponent.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(modulus.length);
        buffer.put(modulus);
        buffer.putInt(publicExponent.length);
        buffer.put(publicExponent);
        return buffer.array();
    }

    /**
     * get CertAlgEncode
     */
    public int getCertAlgEncode() {
        return certAlgEncode;
    }

    /**
     * get cert chain
     */
    public byte[] getCertChain() {
        return certChain;
    }

    /**
     * get cert public exponent
     */
    public byte[] getE() {
        return publicExponent;
    }

    /**
     * get cert modulus
     */
    public byte[] getN() {
        return modulus;
    }

    /**
     * get cert sign
     */
    public byte[] getSign() {
        return sign;
    }
}
