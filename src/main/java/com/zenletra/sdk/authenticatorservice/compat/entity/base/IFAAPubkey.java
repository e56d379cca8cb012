/*
 * Wraps a Java public key and tags it as EC or RSA from its algorithm name. It serializes the key
 * as two little-endian length-prefixed integers: the modulus and exponent for RSA, or the affine X
 * and Y coordinates for EC. The constructor sets keyType once, and getEncoded uses it to choose
 * the cast and the fields, so the tag must match the key's real type.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.base;

import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.constants.PubkeyEncodeType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;

import lombok.SneakyThrows;

public class IFAAPubkey {

    // IFAA公钥类型
    private int keyType;

    private PublicKey ifaaKey;

    /**
     * create IFAA publicKey
     */
    public IFAAPubkey(PublicKey ifaaKey) {
        // The "EC" test runs first, so a name containing both substrings is tagged as EC.
        if (ifaaKey.getAlgorithm().contains("EC")) {
            keyType = KeyType.KEY_ECDSA256.getValue();
        } else if (ifaaKey.getAlgorithm().contains("RSA")) {
            keyType = KeyType.KEY_RSA2048.getValue();
        }
        this.ifaaKey = ifaaKey;
    }

    /**
     * return IFAA 公钥=2种: RSA，ECC
     */
    @SneakyThrows
    public byte[] getEncoded(int encodeType) {
        // The encoding code is only checked against the two allowed values. Which one is passed
        // does not change the output, because the layout depends on keyType alone.
        if (encodeType != PubkeyEncodeType.KEY_ENCODE_ALG_RSA_2048_PSS_RAW.getValue() &&
                encodeType != PubkeyEncodeType.KEY_ENCODE_ALG_ECC_NISTP256R1_X962_RAW.getValue()){
            throw new AuthenticatorException("PubkeyEncodeType "+encodeType+" not support.");
        }

        byte[] keyModulus;
        byte[] keyPublicExponent;

        if (keyType == KeyType.KEY_ECDSA256.getValue()) {
            ECPublicKey key = (ECPublicKey) ifaaKey;
            // BigInteger.toByteArray gives minimal two's-complement bytes, so the lengths vary. A
            // 256-bit value with its top bit set becomes 33 bytes with a leading 0x00, and a
            // smaller value takes fewer than 32.
            keyModulus = key.getW().getAffineX().toByteArray();
            keyPublicExponent = key.getW().getAffineY().toByteArray();
        } else if (keyType == KeyType.KEY_RSA2048.getValue()) {
            RSAPublicKey key = (RSAPublicKey) ifaaKey;
            keyModulus = key.getModulus().toByteArray();
            keyPublicExponent = key.getPublicExponent().toByteArray();
        } else {
            throw new AuthenticatorException("keyType "+keyType+" not support.");
        }

        // Same layout as IFAACert's key blob. An RSA-2048 key with exponent 65537 gives 8 + 257 +
        // 3 = 268 bytes, since the modulus gains a sign byte and 65537 needs 3 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(8 + keyModulus.length + keyPublicExponent.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(keyModulus.length);
        buffer.put(keyModulus);
        buffer.putInt(keyPublicExponent.length);
        buffer.put(keyPublicExponent);
        return buffer.array();
    }

    /**
     * get keyType
     */
    public int getKeyType() {
        return keyType;
    }
}
