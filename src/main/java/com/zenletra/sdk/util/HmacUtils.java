/*
 * Computes a one-shot HMAC through javax.crypto.Mac by algorithm name.
 */
package com.zenletra.sdk.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {
    public enum HmacAlgorithm {
        /**
         * 32 is the HMAC-SHA256 output length in bytes, the block size PRFUtils adds per round.
         */
        HmacSHA256("HmacSHA256", 32);

        private final String algorithm;
        private final int size;

        HmacAlgorithm(String algorithm, int size) {
            this.algorithm = algorithm;
            this.size = size;
        }

        public String getAlgorithm() {
            return algorithm;
        }

        public int getSize() {
            return size;
        }
    }

    public static byte[] hash(byte[] key, byte[] data, String algorithm) throws Exception {
        Mac mac = Mac.getInstance(algorithm);
        // The key takes the algorithm name; an empty key array makes SecretKeySpec throw
        // IllegalArgumentException.
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(data);
    }
}
