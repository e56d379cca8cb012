/*
 * Manages one user's signing key pair in EtasKeystore, keyed by a user key ID: generating ECDSA or
 * RSA pairs, importing, deleting, querying and signing. Every method is static and keeps no state.
 * Each call turns the ID into a hex alias, so the same ID always reaches the same keystore entry.
 * getKeyAlgorithm returns the algorithm name that sign expects as its first argument to pick the
 * signature scheme.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.ECUtils;
import com.zenletra.sdk.util.HexUtils;
import com.zenletra.sdk.util.RSAUtils;

import java.security.PublicKey;

import lombok.SneakyThrows;

/**
 * 用户管理器
 * 负责密钥对产生、导入、签名、销毁等工作
 */
public class UserManager {

    /**
     * 通过KeyID销毁用户密钥及相关证书
     *
     * @param userID KeyID，用户认证密钥是根据该KeyID产生的密钥
     */
    public static void deleteKeyPair(byte[] userID) {
        String keyAlias = getAlias(userID);

        EtasKeystore.deleteKeyEntry(keyAlias);
    }

    /**
     * 生成密钥并构造证书
     *
     * @param userID  KeyID，用户认证密钥是根据该KeyID产生的密钥
     * @param keyType 密钥算法类型，目前支持RSA2048和ECDSA256类型密钥生成
     */
    @SneakyThrows
    public static void genKeyPair(byte[] userID, KeyType keyType) {
        String keyAlias = getAlias(userID);

        // Any other type, including null, throws AuthenticatorException, which @SneakyThrows lets
        // leave undeclared.
        if (keyType == KeyType.KEY_ECDSA256) {
            // ECDSA算法
            EtasKeystore.genEcKeyPair(keyAlias);
        } else if (keyType == KeyType.KEY_RSA2048) {
            EtasKeystore.genRsaKeyPair(keyAlias);
        } else {
            throw new AuthenticatorException("KeyType " + keyType + " not support.");
        }
    }

    private static String getAlias(byte[] userID) {
        // Hex encoding gives one alias per distinct ID byte sequence.
        return HexUtils.toHexString(userID);
    }

    /**
     * 获取密钥算法
     *
     * @param userID KeyID，用户认证密钥是根据该KeyID产生的密钥
     * @return 密钥算法类型字符串
     */
    public static String getKeyAlgorithm(byte[] userID) {
        String keyAlias = getAlias(userID);
        // Reads the private key entry only to get its algorithm name.
        return EtasKeystore.getPrivateKey(keyAlias).getAlgorithm();
    }

    /**
     * 检索密钥公钥
     *
     * @param userID KeyID，用户认证密钥是根据该KeyID产生的密钥
     * @return 密钥公钥实体
     */
    public static PublicKey getPubkey(byte[] userID) {
        String keyAlias = getAlias(userID);
        return EtasKeystore.getPublicKey(keyAlias);
    }

    /**
     * 导入密钥及证书
     *
     * @param userID  KeyID，用户认证密钥是根据该KeyID产生的密钥
     * @param keyData 密钥及证书包
     * @return 导入结果
     */
    public static boolean importKeyPair(byte[] userID, byte[] keyData) {
        String keyAlias = getAlias(userID);
        try {
            // An AuthenticatorException becomes false, while any other exception propagates to the
            // caller.
            EtasKeystore.importKeyPair(keyAlias, keyData);
        } catch (Exception e) {
            // only AuthenticatorException is handled here, anything else propagates
            if (!(e instanceof AuthenticatorException))
                throw e;
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 判断相关的用户密钥是否存在
     *
     * @param userID KeyID，用户认证密钥是根据该KeyID产生的密钥
     * @return 如果密钥存在，则返回true，否则false
     */
    public static boolean isKeyEntry(byte[] userID) {
        String keyAlias = getAlias(userID);
        boolean isExist = false;

        try {
            // Any exception is logged and reported as a missing key.
            isExist = EtasKeystore.isKeyEntry(keyAlias);
        } catch (Exception e) {
            AuthenticatorLOG.error(e);
        }

        return isExist;
    }

    /**
     * 通过密钥KeyID，对消息进行签名
     *
     * @param algorithm 密钥算法类型字符串
     * @param userID KeyID，用户认证密钥是根据该KeyID产生的密钥
     * @param msg    待签名的消息
     * @return 签名数据，算法不支持时返回null
     */
    public static byte[] sign(String algorithm, byte[] userID, byte[] msg) {
        String keyAlias = getAlias(userID);

        // "EC" is tested first, so any algorithm string containing it takes the ECDSA path, whose
        // signature goes through ECUtils.derDecode before return. The RSA signature uses SHA-256
        // with PKCS#1 v1.5 and is returned as produced. A null algorithm throws
        // NullPointerException.
        if (algorithm.contains("EC"))
            return ECUtils.derDecode(EtasKeystore.sign(keyAlias, "SHA256withECDSA", msg));
        else if (algorithm.contains("RSA"))
            return EtasKeystore.sign(keyAlias, RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5.getAlgorithm(), msg);
        else
            return null;
    }

}
