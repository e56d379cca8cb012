/*
 * Builds and stores a password handle: a salt plus a signature made with DeviceManager.signByHwKey
 * over the version, a table uid, the salt and the password. The first constructor makes a new
 * salt, either random or derived from the uid and password. The second reuses an old handle's
 * version and salt and signs again over the new uid and password. The no-argument constructor
 * followed by setPasswordHandle rebuilds a handle from stored bytes. getEncoded writes only the
 * version, salt and signature, never the uid or password.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.base;

import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasKeystore;
import com.zenletra.sdk.util.HashUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import lombok.SneakyThrows;

public class PasswordHandle {

    private int version;
    private byte[] salt;
    private byte[] signature;
    public final static int DEFAULT_SALT_SIZE = 16;
    public final static int DEFAULT_HANDLE_VERSION = 1;

    // 密码句柄表uid，用于生成签名
    private byte[] suid;

    /**
     * generating password handle
     */
    @SneakyThrows
    public PasswordHandle(byte[] suid, byte[] password, boolean verifyOnlyKeyStore) {
        if(suid == null || suid.length < 1 || password == null || password.length < 1){
            throw new AuthenticatorException("The password parameter is empty.");
        }
        this.version = DEFAULT_HANDLE_VERSION;
        this.suid = suid;
        // 计算盐
        this.salt = calSalt(suid, password, verifyOnlyKeyStore);
        // 计算签名
        this.signature = calSignature(version, this.suid, salt, password);
    }

    /**
     * update password handle
     */
    public PasswordHandle(byte[] suid, byte[] password, PasswordHandle oldPwdHandle) {
        // The old handle supplies only the version and salt. Its signature is discarded and
        // replaced by a new one over the given uid and password.
        this.version = oldPwdHandle.getVersion();
        this.suid = suid;
        this.salt = oldPwdHandle.getSalt();
        // 计算签名
        this.signature = calSignature(version, this.suid, salt, password);
    }

    /**
     * PasswordHandle constructor
     */
    public PasswordHandle() {
    }

    /**
     * 计算盐
     */
    @SneakyThrows
    private byte[] calSalt(byte[] suid, byte[] password, boolean verifyOnlyKeyStore) {
        byte[] salt;

        // 仅仅依赖本地key，生成随机盐
        if (verifyOnlyKeyStore) {
            // A random salt differs on every call, so the same uid and password get a different
            // salt each time. The literal 16 equals DEFAULT_SALT_SIZE.
            salt = EtasKeystore.random(16);
        } else {
            try {
                // In this branch the salt is SHA-256(suid followed by password), folded in half by
                // XORing byte i with byte i+16, which gives 16 bytes. For example, hash bytes 0x12
                // at index 0 and 0x34 at index 16 give salt[0] = 0x26. The same uid and password
                // always give the same salt.
                ByteBuffer buffer = ByteBuffer.allocate(suid.length + password.length);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.put(suid);
                buffer.put(password);
                byte[] hash = HashUtils.digest(HashUtils.HashAlgorithm.SHA256.getAlgorithm(), buffer.array());
                salt = new byte[16];
                for (int i = 0; i < salt.length; ++i) {
                    salt[i] = (byte) (hash[i] ^ hash[i + 16]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a digest shorter than 32 bytes hitting the index i+16, is
                // rethrown wrapped in AuthenticatorException.
                throw new AuthenticatorException(e);
            }
        }
        return salt;
    }

    /**
     * 计算签名
     */
    @SneakyThrows
    private byte[] calSignature(int ver, byte[] passwordSuid, byte[] salt, byte[] password) {
        try {
            // The signed layout is version (4), uid length (4), uid, salt length (4), salt,
            // password length (4), password. The 8 covers the version plus the uid length. A
            // 16-byte uid, a 16-byte salt and a 6-byte password give 8+16+4+16+4+6 = 54 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(8 + passwordSuid.length +
                                               4 + salt.length +
                                               4 + password.length);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(ver);
            buffer.putInt(passwordSuid.length);
            buffer.put(passwordSuid);
            buffer.putInt(salt.length);
            buffer.put(salt);
            buffer.putInt(password.length);
            buffer.put(password);
            return DeviceManager.signByHwKey(buffer.array());
        } catch (Exception e) {
            e.printStackTrace();
            // Only the message is kept, and the original exception is not attached as a cause.
            throw new AuthenticatorException(e.getMessage());
        }
    }

    /**
     * get password handle
     */
    public byte[] getEncoded() {
        // The 8 covers the version and the salt length prefix, and the 4 covers the signature
        // length prefix. setPasswordHandle reads this same layout back.
        ByteBuffer buffer = ByteBuffer.allocate(8 + salt.length + 4 + signature.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(version);
        buffer.putInt(salt.length);
        buffer.put(salt);
        buffer.putInt(signature.length);
        buffer.put(signature);
        return buffer.array();
    }

    /**
     * get salt
     */
    public byte[] getSalt() {
        return salt;
    }

    /**
     * get signature
     */
    public byte[] getSignature() {
        return signature;
    }

    /**
     * get version
     */
    public int getVersion() {
        return version;
    }

    /**
     *  set password handle
     */
    public boolean setPasswordHandle(byte[] passwordHandle) {
        // A truncated buffer or a negative length throws inside the try and returns false. Fields
        // assigned before the failure keep their new values; for example, the version may already
        // be replaced when reading the salt fails.
        if (passwordHandle != null && passwordHandle.length >= 1) {
            try {
                ByteBuffer buffer = ByteBuffer.wrap(passwordHandle);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                this.version = buffer.getInt();
                int length = buffer.getInt();
                this.salt = new byte[length];
                buffer.get(salt);
                length = buffer.getInt();
                this.signature = new byte[length];
                buffer.get(signature);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * set salt
     */
    public void setSalt(byte[] salt) {
        this.salt = salt;
    }

    /**
     * set signature
     */
    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    /**
     * set version
     */
    public void setVersion(int version) {
        this.version = version;
    }
}
