/*
 * Stretches a secret and seed to any byte length by chained HMAC calls, keeping a prefix of the
 * last round.
 */
package com.zenletra.sdk.util;

import java.io.ByteArrayOutputStream;

/**
 * TLS 1.2 style P_hash: A(0) = seed, A(i) = HMAC(secret, A(i-1)), output = HMAC(secret, A(i) + seed)...
 */
public class PRFUtils {
    public static byte[] doPRF(HmacUtils.HmacAlgorithm algorithm, byte[] secret, byte[] seed, int length) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] a = seed;
            // Each round appends one HMAC output, e.g. length 48 with HmacSHA256 runs two rounds
            // (64 bytes) and keeps the first 48.
            while (out.size() < length) {
                a = HmacUtils.hash(secret, a, algorithm.getAlgorithm());
                byte[] input = new byte[a.length + seed.length];
                System.arraycopy(a, 0, input, 0, a.length);
                System.arraycopy(seed, 0, input, a.length, seed.length);
                out.write(HmacUtils.hash(secret, input, algorithm.getAlgorithm()));
            }
            // A length of 0 returns an empty array with no HMAC call; a negative length throws
            // inside the try and comes out as IllegalStateException.
            byte[] result = new byte[length];
            System.arraycopy(out.toByteArray(), 0, result, 0, length);
            return result;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
