/*
 * Derives session keys for an encrypted channel with a server and opens the replies sent over it.
 * Each instance makes a client random and a random master secret when it is built.
 * createKeyExchange encrypts that secret with the RSA key under a fixed keystore alias and packs
 * it with the client random. calSession later runs the same secret and random, plus the server's
 * random, through a PRF to get the encryption and MAC keys. decryptData uses the resulting
 * SessionKey to AES-CBC decrypt a reply, split out its length-prefixed data and MAC, and check an
 * HMAC-SHA256. The key exchange and calSession must use the same instance, since the secret and
 * random live only in its fields.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import android.util.Base64;

import com.valmeza.ifaa.bean.IFAARandom;
import com.valmeza.ifaa.bean.KeyExchange;
import com.valmeza.ifaa.bean.SessionKey;
import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.util.AESUtils;
import com.zenletra.sdk.util.DataUtils;
import com.zenletra.sdk.util.HmacUtils;
import com.zenletra.sdk.util.PRFUtils;
import com.zenletra.sdk.util.RSAUtils;

import java.util.Arrays;

public class EtasMasterSecret {
    private final static int DEFAULT_SESSION_ENC_KEY_SIZE = 32;
    private final static int DEFAULT_SESSION_ENC_IV_SIZE = 16;
    private final static int DEFAULT_SESSION_MAC_KEY_SIZE = 32;

    /**
     * Raw master secret; it leaves the object only RSA-encrypted in createKeyExchange, and
     * calSession uses it as the PRF key.
     */
    private byte[] masterSecret;
    //客户端随机数
    private IFAARandom random;

    /**
     * 创建实体，并初始化随机数和相关实体字段
     */
    public EtasMasterSecret() {
        this.random = new IFAARandom();
        // Draws DEFAULT_SESSION_ENC_KEY_SIZE, i.e. 32, random bytes.
        masterSecret = EtasKeystore.random(DEFAULT_SESSION_ENC_KEY_SIZE);
    }

    /**
     * Expands the master secret into numBytes of key material. It runs PRFUtils.doPRF with the
     * given HMAC algorithm over a seed built from the label, then the server random, then the
     * client random; both ends must use this exact order to get the same keys.
     */
    private byte[] calKeyBlock(byte[] masterSecret, byte[] serverRandom, byte[] clientRandom, int numBytes, HmacUtils.HmacAlgorithm hashAlgo) {
        // getBytes uses the platform default charset; the label is plain ASCII, so the bytes do
        // not vary.
        byte[] labelBytes = "key expansion".getBytes();
        byte[] seedBytes = new byte[labelBytes.length + serverRandom.length + clientRandom.length];
        //seed = label + server_random + client_random
        System.arraycopy(labelBytes, 0, seedBytes, 0, labelBytes.length);
        System.arraycopy(serverRandom, 0, seedBytes, labelBytes.length + 0, serverRandom.length);
        System.arraycopy(clientRandom, 0, seedBytes, labelBytes.length + serverRandom.length, clientRandom.length);

        return PRFUtils.doPRF(hashAlgo, masterSecret, seedBytes, numBytes);
    }

    /**
     * 通过密钥交换信息计算会话密钥信息
     *
     * @param keyExchange 服务端ETAS返回的密钥协商信息
     * @return 会话密钥信息，包含主密钥、初始IV、计算MAC的密钥
     */
    public SessionKey calSession(KeyExchange keyExchange) {
        //读取客户端随机数和服务器随机数
        byte[] clientRandom = random.getRandom();
        // The server random arrives in the server's KeyExchange, while the client random is the
        // one createKeyExchange sent out earlier.
        byte[] serverRandom = keyExchange.getRandom().getRandom();

        //读取IV
        byte[] masterIv = Base64.decode(keyExchange.getMasterIv(), Base64.NO_WRAP);
        //计算会话密钥阶段区间
        HmacUtils.HmacAlgorithm hmacAlgo = HmacUtils.HmacAlgorithm.HmacSHA256;
        // The IV is taken as sent by the server, so only two keys come from the PRF: an encryption
        // key of twice the AES block size, followed by a MAC key as long as the HMAC output.
        int encKeySize = AESUtils.BLOCK_SIZE * 2;
        int macKeySize = hmacAlgo.getSize();
        // totalLen asks the PRF for exactly enough bytes to cover both keys, laid out back to
        // back.
        int totalLen = encKeySize + macKeySize;
        int macKeyOffset = encKeySize;
        //计算会话密钥
        byte[] block = calKeyBlock(masterSecret, serverRandom, clientRandom, totalLen, hmacAlgo);

        byte[] encKey = new byte[encKeySize];
        System.arraycopy(block, 0, encKey, 0, encKeySize);
        byte[] macKey = new byte[macKeySize];
        // The MAC key is the tail of the block, starting right after the encryption key.
        System.arraycopy(block, macKeyOffset + 0, macKey, 0, macKeySize);

        SessionKey sessionKey = new SessionKey();
        // The derived encryption key goes into the master-secret slot, and decryptData reads it
        // back from there as the AES key.
        sessionKey.setMasterSecret(encKey);
        sessionKey.setMasterIv(masterIv);
        sessionKey.setMacSecret(macKey);
        return sessionKey;
    }

    public KeyExchange createKeyExchange() {
        KeyExchange keyExchange = new KeyExchange();
        try {
            //使用ETAS公钥加密主密钥
            String keyAlias = "ifaa.transport.encrypt.key";
            // Encrypts with RSA PKCS#1 v1.5, using the public key stored under this alias.
            String keyAlgo = RSAUtils.RSAEncryptAlgorithm.PKCS1_1_5.getAlgorithm();
            byte[] encryptedMasterSecret = EtasKeystore.encrypt(keyAlias, keyAlgo, masterSecret);
            keyExchange.setRandom(random);
            // Base64.DEFAULT may insert line breaks, unlike the NO_WRAP used when decoding the IV.
            keyExchange.setMasterSecret(Base64.encodeToString(encryptedMasterSecret, Base64.DEFAULT));
        } catch (Exception e) {
            // On any failure the error is logged, and the KeyExchange comes back with neither
            // random nor secret set, so the caller gets an object, not an exception.
            AuthenticatorLOG.error("createKeyExchange failed, error:" + e.getMessage());
            AuthenticatorLOG.error(e);
        }
        return keyExchange;
    }

    //注：并不支持AEAD算法的解密
    public byte[] decryptData(SessionKey sessionKey, byte[] cipherData) {
        // Expected plaintext: a 4-byte big-endian data length, the data, a 4-byte big-endian MAC
        // length, then the MAC. Example: 44 bytes hold length 4, four data bytes, length 32, and
        // 32 MAC bytes. Short or inconsistent lengths, a MAC mismatch, or any exception (logged)
        // all give null.
        try {
            //密钥
            byte[] mSecret = sessionKey.getMasterSecret();
            //IV
            byte[] mIv = sessionKey.getMasterIv();
            //计算解密算法
            byte[] decrypted = AESUtils.decrypt(mSecret, mIv, cipherData, AESUtils.AESAlgorithm.CBC.getAlgorithm());
            if (decrypted.length < 4) {
                AuthenticatorLOG.error("incorrect parameter length.");
                return null;
            }

            //读取返回包中的数据部分
            int offset = 0;
            int dataBlockSize = 4;
            byte[] dataBlockBytes = new byte[dataBlockSize];
            System.arraycopy(decrypted, 0, dataBlockBytes, 0, dataBlockSize);

            // A negative length makes the array allocation below throw, and the catch turns that
            // into null.
            int dataSize = DataUtils.bigEndianToInt(dataBlockBytes, 0);
            offset += dataBlockSize;
            if (decrypted.length < offset + dataSize) {
                AuthenticatorLOG.error("incorrect parameter length.");
                return null;
            }

            byte[] packet = new byte[dataSize];
            System.arraycopy(decrypted, offset, packet, 0, dataSize);
            offset += dataSize;

            //读取返回包中的MAC信息
            if (decrypted.length < offset + dataBlockSize) {
                AuthenticatorLOG.error("incorrect parameter length.");
                return null;
            }
            // Reuses the 4-byte buffer to read the MAC length prefix.
            System.arraycopy(decrypted, offset, dataBlockBytes, 0, dataBlockSize);
            int macValueSize = DataUtils.bigEndianToInt(dataBlockBytes, 0);
            offset += dataBlockSize;
            if (decrypted.length < offset + macValueSize) {
                AuthenticatorLOG.error("incorrect parameter length.");
                return null;
            }
            byte[] macValue = new byte[macValueSize];
            System.arraycopy(decrypted, offset, macValue, 0, macValueSize);
            //通过计算返回包摘要，比对MAC值，验证包是否被篡改
            String algo = HmacUtils.HmacAlgorithm.HmacSHA256.getAlgorithm();
            // The MAC covers only the data part, not the length prefixes, and is keyed with the
            // session MAC secret.
            byte[] caculateMacValue = HmacUtils.hash(sessionKey.getMacSecret(), packet, algo);
            // Any bytes after the MAC are ignored; only a MAC of the same length and the same
            // bytes returns the data.
            if (macValueSize == caculateMacValue.length && Arrays.equals(caculateMacValue, macValue))
                return packet;
            else
                AuthenticatorLOG.error("Mac value does not match.");
        } catch (Exception e) {
            AuthenticatorLOG.error("Failure to decrypt data, error:" + e.getMessage());
            AuthenticatorLOG.error(e);
        }
        return null;
    }
}
