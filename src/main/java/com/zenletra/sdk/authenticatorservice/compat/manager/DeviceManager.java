package com.zenletra.sdk.authenticatorservice.compat.manager;

import android.content.Context;
import android.provider.Settings;

import com.zenletra.sdk.util.ECUtils;
import com.zenletra.sdk.util.RSAUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import lombok.SneakyThrows;

/**
 * The device key (RSA-2048, so its signatures are deterministic as password handles need) signs
 * registration data; the device id is derived from it; local records are sealed by the key store.
 */
public class DeviceManager {
    public static final String DEVICE_KEY = "ifaa.device.key";

    public static synchronized void ensureDeviceKey() {
        if (!isDeviceKeyExist()) {
            EtasKeystore.genRsaKeyPair(DEVICE_KEY);
        }
    }

    public static boolean isDeviceKeyExist() {
        return EtasKeystore.isKeyEntry(DEVICE_KEY);
    }

    public static String getKeyAlgorithm() {
        return EtasKeystore.getPrivateKey(DEVICE_KEY).getAlgorithm();
    }

    public static byte[] signData(String algorithm, byte[] data) {
        if (algorithm.contains("EC")) {
            return ECUtils.derDecode(EtasKeystore.sign(DEVICE_KEY, "SHA256withECDSA", data));
        }
        return EtasKeystore.sign(DEVICE_KEY, RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5.getAlgorithm(), data);
    }

    public static byte[] signByHwKey(byte[] data) {
        return EtasKeystore.sign(DEVICE_KEY, RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5.getAlgorithm(), data);
    }

    /** 16 bytes of SHA-256 over ANDROID_ID and the device public key. */
    @SneakyThrows
    public static byte[] getDeviceIdOrg(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
        md.update(EtasKeystore.getPublicKey(DEVICE_KEY).getEncoded());
        return Arrays.copyOf(md.digest(), 16);
    }

    public static byte[] storeEncrypt(byte[] data) {
        return EtasKeystore.seal(data);
    }

    public static byte[] storeDecrypt(byte[] data) {
        return EtasKeystore.unseal(data);
    }
}
