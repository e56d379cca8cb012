/*
 * Persists key material under aliases in the app's private files directory and returns it as JCA
 * keys for signing and encryption. init has to run first: it loads or creates the master key and
 * sets the directory, and until then each method that touches an entry throws
 * IllegalStateException; only random works without it. Writes go from generate or importKeyPair
 * through store and seal to FileUtils.writeFile, and reads go from load through unseal to
 * getPublicKey or getPrivateKey, which sign and encrypt build on.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.FileUtils;
import com.zenletra.sdk.util.HexUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

/**
 * Software key store of the authenticator: one file per alias under files/etas_keystore, holding
 * the algorithm, the X.509 public key and (for key entries) the PKCS#8 private key, sealed with
 * AES-GCM under the store's master key. An entry without private key holds a peer's public key.
 */
public class EtasKeystore {
    public static final String TRANSPORT_KEY = "ifaa.transport.encrypt.key";
    /**
     * One generator shared by the master key, every GCM IV, key-pair generation, signing and
     * cipher padding.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Null until init finishes, so it doubles as the initialised flag; init assigns it after
     * masterKey, so a non-null dir means the key is already in place.
     */
    private static File dir;
    private static byte[] masterKey;

    /**
     * A second call returns at once and keeps the first directory and key. A master file that is
     * missing or not exactly 32 bytes is replaced with fresh random bytes, giving AES-256, and
     * entries sealed under an earlier key then fail GCM authentication in unseal. The application
     * context's directory is used whatever context is passed.
     */
    public static synchronized void init(Context context) {
        if (dir != null) {
            return;
        }
        File d = new File(context.getApplicationContext().getFilesDir(), "etas_keystore");
        String mk = new File(d, "master").getPath();
        byte[] key = FileUtils.readFile(mk);
        if (key == null || key.length != 32) {
            key = random(32);
            // writeFile also creates the etas_keystore directory on first use.
            if (!FileUtils.writeFile(mk, key)) {
                throw new IllegalStateException("cannot write key store in " + d);
            }
        }
        masterKey = key;
        dir = d;
    }

    private static void requireInit() {
        if (dir == null) {
            throw new IllegalStateException("EtasKeystore not initialised");
        }
    }

    /**
     * Hex-encoding the UTF-8 alias gives a file name made only of 0-9 and A-F and keeps distinct
     * aliases apart, e.g. alias "ab" maps to 6162.key.
     */
    private static File file(String alias) {
        requireInit();
        return new File(dir, HexUtils.toHexString(alias.getBytes(StandardCharsets.UTF_8)) + ".key");
    }

    /**
     * Output is the 12-byte random IV followed by the ciphertext and its 16-byte tag, e.g. a
     * 25-byte record seals to 53 bytes; a fresh IV per call keeps repeated writes under one master
     * key from sharing an IV.
     */
    @SneakyThrows
    static byte[] seal(byte[] data) {
        byte[] iv = random(12);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        requireInit();
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(masterKey, "AES"), new GCMParameterSpec(128, iv));
        byte[] ct = c.doFinal(data);
        return ByteBuffer.allocate(12 + ct.length).put(iv).put(ct).array();
    }

    @SneakyThrows
    static byte[] unseal(byte[] data) {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        requireInit();
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(masterKey, "AES"), new GCMParameterSpec(128, data, 0, 12));
        return c.doFinal(data, 12, data.length - 12);
    }

    /** [algorithm][public][private], each with a 4-byte little-endian length; null if absent. */
    private static byte[][] load(String alias) {
        byte[] sealed = FileUtils.readFile(file(alias).getPath());
        if (sealed == null) {
            return null;
        }
        // Each part is a 4-byte little-endian length followed by its bytes, in the order store
        // writes them; a record cut short throws BufferUnderflowException.
        ByteBuffer in = ByteBuffer.wrap(unseal(sealed)).order(ByteOrder.LITTLE_ENDIAN);
        byte[][] parts = new byte[3][];
        for (int i = 0; i < 3; i++) {
            parts[i] = new byte[in.getInt()];
            in.get(parts[i]);
        }
        return parts;
    }

    @SneakyThrows
    private static void store(String alias, String algorithm, byte[] pub, byte[] priv) {
        byte[] alg = algorithm.getBytes(StandardCharsets.UTF_8);
        // The 12 covers the three 4-byte lengths, e.g. algorithm "RSA" (3 bytes), a 10-byte public
        // key and an empty private key need 25 bytes.
        ByteBuffer out = ByteBuffer.allocate(12 + alg.length + pub.length + priv.length).order(ByteOrder.LITTLE_ENDIAN);
        out.putInt(alg.length).put(alg).putInt(pub.length).put(pub).putInt(priv.length).put(priv);
        // Files.write replaces any earlier file, so storing an existing alias overwrites that
        // entry.
        if (!FileUtils.writeFile(file(alias).getPath(), seal(out.array()))) {
            throw new AuthenticatorException("cannot store key " + alias);
        }
    }

    private static void generate(String alias, KeyPair kp) {
        // The public key's algorithm name, such as EC or RSA, is saved so getPublicKey and
        // getPrivateKey can pick the matching KeyFactory later.
        store(alias, kp.getPublic().getAlgorithm(), kp.getPublic().getEncoded(), kp.getPrivate().getEncoded());
    }

    @SneakyThrows
    public static void genEcKeyPair(String alias) {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
        // Named curve secp256r1; like genRsaKeyPair, an entry already under the alias is
        // overwritten.
        gen.initialize(new ECGenParameterSpec("secp256r1"), RANDOM);
        generate(alias, gen.generateKeyPair());
    }

    @SneakyThrows
    public static void genRsaKeyPair(String alias) {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048, RANDOM);
        generate(alias, gen.generateKeyPair());
    }

    /**
     * keyData is an X.509 SubjectPublicKeyInfo (stored as a public entry) or a PKCS#8 RSA CRT
     * private key (stored as a key pair).
     */
    @SneakyThrows
    public static void importKeyPair(String alias, byte[] keyData) {
        // RSA is tried before EC and the first KeyFactory that parses the bytes wins; the empty
        // private part is what isKeyEntry and getPrivateKey read as a public-only entry.
        for (String alg : new String[]{"RSA", "EC"}) {
            try {
                PublicKey pub = KeyFactory.getInstance(alg).generatePublic(new X509EncodedKeySpec(keyData));
                store(alias, alg, pub.getEncoded(), new byte[0]);
                return;
            } catch (Exception ignored) {
                // not a public key of this algorithm
            }
        }
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            // Only CRT-form RSA keys pass the cast; anything else throws ClassCastException, which
            // the catch below turns into code 1001 like any parse failure.
            RSAPrivateCrtKey priv = (RSAPrivateCrtKey) kf.generatePrivate(new PKCS8EncodedKeySpec(keyData));
            // The public half is rebuilt from the private key's modulus and public exponent so the
            // entry holds both parts.
            PublicKey pub = kf.generatePublic(new RSAPublicKeySpec(priv.getModulus(), priv.getPublicExponent()));
            store(alias, "RSA", pub.getEncoded(), priv.getEncoded());
        } catch (Exception e) {
            throw new AuthenticatorException(1001, "Unsupported key data", e);
        }
    }

    public static boolean isKeyEntry(String alias) {
        byte[][] entry = load(alias);
        // False both for an unknown alias and for a public-only entry; each call reads and unseals
        // the whole file.
        return entry != null && entry[2].length > 0;
    }

    public static void deleteKeyEntry(String alias) {
        // A missing file counts as deleted, and the boolean result is dropped.
        FileUtils.delete(file(alias).getPath());
    }

    @SneakyThrows
    public static PublicKey getPublicKey(String alias) {
        byte[][] entry = load(alias);
        if (entry == null) {
            throw new AuthenticatorException(1005, "No key " + alias);
        }
        // Works for key pairs and public-only entries alike.
        return KeyFactory.getInstance(new String(entry[0], StandardCharsets.UTF_8)).generatePublic(new X509EncodedKeySpec(entry[1]));
    }

    @SneakyThrows
    public static PrivateKey getPrivateKey(String alias) {
        byte[][] entry = load(alias);
        if (entry == null || entry[2].length == 0) {
            throw new AuthenticatorException(1005, "No private key " + alias);
        }
        return KeyFactory.getInstance(new String(entry[0], StandardCharsets.UTF_8)).generatePrivate(new PKCS8EncodedKeySpec(entry[2]));
    }

    @SneakyThrows
    public static byte[] sign(String alias, String algorithm, byte[] data) {
        // algorithm is a JCA Signature name such as RSASignAlgorithm.SHA256_PKCS1_1_5's and has to
        // suit the stored key type.
        Signature s = Signature.getInstance(algorithm);
        s.initSign(getPrivateKey(alias), RANDOM);
        s.update(data);
        return s.sign();
    }

    @SneakyThrows
    public static byte[] encrypt(String alias, String algorithm, byte[] data) {
        Cipher c = Cipher.getInstance(algorithm);
        // Only the public key is needed, so public-only entries imported from a peer can encrypt
        // too, e.g. with RSAEncryptAlgorithm.PKCS1_1_5's name.
        c.init(Cipher.ENCRYPT_MODE, getPublicKey(alias), RANDOM);
        return c.doFinal(data);
    }

    public static byte[] random(int size) {
        byte[] out = new byte[size];
        RANDOM.nextBytes(out);
        return out;
    }
}
