/*
 * Holds JCA names for RSA PKCS#1 v1.5: one for Signature.getInstance with SHA-256 and one for
 * Cipher.getInstance.
 */
package com.zenletra.sdk.util;

public class RSAUtils {
    public enum RSASignAlgorithm {
        /**
         * Passed as the algorithm argument of EtasKeystore.sign.
         */
        SHA256_PKCS1_1_5("SHA256withRSA");

        private final String algorithm;

        RSASignAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public String getAlgorithm() {
            return algorithm;
        }
    }

    public enum RSAEncryptAlgorithm {
        /**
         * Passed as the algorithm argument of EtasKeystore.encrypt.
         */
        PKCS1_1_5("RSA/ECB/PKCS1Padding");

        private final String algorithm;

        RSAEncryptAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public String getAlgorithm() {
            return algorithm;
        }
    }
}
