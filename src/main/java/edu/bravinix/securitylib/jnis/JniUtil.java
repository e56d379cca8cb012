/*
 * Keeps per-handle keyboard buffers in a static map; each buffer holds its bytes only as
 * ciphertext under a 16-byte key hashed from the caller's key. Expected order: skbInit creates or
 * replaces a handle, skbSetMaxLen may cap it, skbInput and skbDeleteLastChr decrypt, change and
 * re-encrypt the whole content, skbGetValue reads it, and skbFree removes it. Calls that look up a
 * handle report a missing one with -1, or null from skbGetValue. Alongside sit stateless SM3 and
 * SHA-256 digests and HMACs, a shuffled index list, and root and emulator checks based on files,
 * system properties and Build fields.
 */
package edu.bravinix.securitylib.jnis;

import android.os.Build;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.io.File;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Java implementation of the security library calls: the secure keyboard buffers (kept encrypted
 * with SM4 or AES under a key derived from the caller's key), key order, digests and environment
 * checks.
 */
public class JniUtil {

    /**
     * Used only by getRandomList.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * A plain HashMap; every method that touches it is static synchronized, so the class lock
     * guards it.
     */
    private static final Map<Integer, KeyboardBuffer> BUFFERS = new HashMap<>();

    /** One keyboard buffer: the typed bytes are only held encrypted between calls. */
    private static final class KeyboardBuffer {
        /**
         * alg 0 selects SM4 with an SM3-derived key; skbInit allows only 1 otherwise, which
         * selects AES with SHA-256.
         */
        final boolean sm4;
        /**
         * First 16 bytes of the 32-byte digest, a 128-bit key both engines accept; skbFree zeroes
         * it.
         */
        final byte[] key;
        /**
         * Starts as the encryption of zero bytes, which padding makes one 16-byte block.
         */
        byte[] cipher;
        /**
         * Plaintext byte count kept beside the ciphertext so skbGetLength and the maxLen check
         * need no decryption.
         */
        int length;
        /**
         * 0, the value after skbInit, means no limit.
         */
        int maxLen;

        KeyboardBuffer(byte[] seed, int alg) {
            sm4 = alg == 0;
            key = Arrays.copyOf(digest(sm4 ? new SM3Digest() : new SHA256Digest(), seed), 16);
            cipher = crypt(true, new byte[0]);
        }

        byte[] crypt(boolean encrypt, byte[] data) {
            // A fresh engine per call, so no cipher state lasts between calls.
            BlockCipher engine = sm4 ? new SM4Engine() : AESEngine.newInstance();
            BufferedBlockCipher c = new PaddedBufferedBlockCipher(engine);
            c.init(encrypt, new KeyParameter(key));
            // Default padding of PaddedBufferedBlockCipher is PKCS7, so ciphertext is whole
            // blocks, e.g. 5 bytes encrypt to 16 and 16 bytes to 32.
            byte[] out = new byte[c.getOutputSize(data.length)];
            try {
                int n = c.processBytes(data, 0, data.length, out, 0);
                n += c.doFinal(out, n);
                // getOutputSize is an upper bound; decryption strips padding and returns fewer
                // bytes, so the copy is cut to n.
                return Arrays.copyOf(out, n);
            } catch (Exception e) {
                // A bad-padding InvalidCipherTextException ends up here as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }

        byte[] plain() {
            // Returns a new plaintext array, which each caller zeroes after use.
            return crypt(false, cipher);
        }

        void store(byte[] plain) {
            cipher = crypt(true, plain);
            length = plain.length;
            // Zeroes the caller's array after encrypting it, so callers cannot use that array
            // afterwards.
            Arrays.fill(plain, (byte) 0);
        }
    }

    private static byte[] digest(Digest d, byte[] data) {
        // Each public wrapper passes a new Digest, so calls share no state.
        d.update(data, 0, data.length);
        byte[] out = new byte[d.getDigestSize()];
        d.doFinal(out, 0);
        return out;
    }

    private static byte[] hmac(Digest d, byte[] data, byte[] key) {
        // Both SM3 and SHA-256 HMACs yield 32 bytes.
        HMac mac = new HMac(d);
        mac.init(new KeyParameter(key));
        mac.update(data, 0, data.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        return out;
    }

    public static byte[] sm3BufferDigest(byte[] data) {
        return digest(new SM3Digest(), data);
    }

    public static byte[] sha256HashBufferDigest(byte[] data) {
        return digest(new SHA256Digest(), data);
    }

    public static byte[] sm3HMACBufferDigest(byte[] data, byte[] key) {
        return hmac(new SM3Digest(), data, key);
    }

    public static byte[] sha256HMACBufferDigest(byte[] data, byte[] key) {
        return hmac(new SHA256Digest(), data, key);
    }

    /** A random permutation of 0..count-1. */
    public static int[] getRandomList(int count) {
        // A negative count gives an empty array.
        int[] order = new int[Math.max(count, 0)];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        // Fisher-Yates: position i swaps with a uniform j in 0..i, so every ordering is equally
        // likely; e.g. count 3 makes two swaps.
        for (int i = order.length - 1; i > 0; i--) {
            int j = RANDOM.nextInt(i + 1);
            int t = order[i];
            order[i] = order[j];
            order[j] = t;
        }
        return order;
    }

    public static synchronized int skbInit(int handle, byte[] key, int alg) {
        // Any existing buffer under this handle is replaced, so maxLen starts again at 0.
        if (key == null || (alg != 0 && alg != 1)) {
            return -1;
        }
        BUFFERS.put(handle, new KeyboardBuffer(key, alg));
        return 0;
    }

    public static synchronized int skbSetMaxLen(int handle, int maxLen) {
        KeyboardBuffer skb = BUFFERS.get(handle);
        if (skb == null || maxLen < 0) {
            return -1;
        }
        // Lowering the cap below the current length does not trim; it only blocks further input.
        skb.maxLen = maxLen;
        return 0;
    }

    public static synchronized int skbGetMaxLen(int handle) {
        KeyboardBuffer skb = BUFFERS.get(handle);
        return skb == null ? -1 : skb.maxLen;
    }

    /** Appends one byte; returns the new length, or -1 when the buffer is missing or full. */
    public static synchronized int skbInput(int handle, byte chr) {
        KeyboardBuffer skb = BUFFERS.get(handle);
        // E.g. maxLen 6 with 6 bytes stored returns -1 and the buffer stays unchanged.
        if (skb == null || (skb.maxLen > 0 && skb.length >= skb.maxLen)) {
            return -1;
        }
        byte[] old = skb.plain();
        // The old plaintext is zeroed once copied, and store zeroes the new array, so no plaintext
        // copy outlives the call.
        byte[] plain = Arrays.copyOf(old, old.length + 1);
        Arrays.fill(old, (byte) 0);
        plain[plain.length - 1] = chr;
        skb.store(plain);
        return skb.length;
    }

    public static synchronized int skbDeleteLastChr(int handle) {
        KeyboardBuffer skb = BUFFERS.get(handle);
        if (skb == null || skb.length == 0) {
            return -1;
        }
        byte[] old = skb.plain();
        skb.store(Arrays.copyOf(old, old.length - 1));
        Arrays.fill(old, (byte) 0);
        // Returns 0 rather than the new length, unlike skbInput.
        return 0;
    }

    public static synchronized int skbGetLength(int handle) {
        KeyboardBuffer skb = BUFFERS.get(handle);
        return skb == null ? -1 : skb.length;
    }

    public static synchronized String skbGetValue(int handle) {
        KeyboardBuffer skb = BUFFERS.get(handle);
        if (skb == null) {
            return null;
        }
        byte[] plain = skb.plain();
        // Decodes with the platform default charset, UTF-8 on Android, so a multi-byte character
        // fed byte by byte decodes only once all its bytes are in.
        String value = new String(plain);
        Arrays.fill(plain, (byte) 0);
        return value;
    }

    public static synchronized int skbClear(int handle) {
        KeyboardBuffer skb = BUFFERS.get(handle);
        if (skb == null) {
            return -1;
        }
        // Keeps the key and maxLen; only the content and length reset.
        skb.store(new byte[0]);
        return 0;
    }

    public static synchronized int skbFree(int handle) {
        KeyboardBuffer skb = BUFFERS.remove(handle);
        if (skb == null) {
            return -1;
        }
        // Later calls with this handle return -1 until skbInit runs again.
        Arrays.fill(skb.key, (byte) 0);
        return 0;
    }

    /** 1 when an su binary, a root manager app or a test-keys build is found, else 0. */
    public static int isRootDevice() {
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/", "/vendor/bin/",
                "/su/bin/", "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/system/bin/failsafe/"};
        String path = System.getenv("PATH");
        // PATH entries are checked after the fixed list; an unset PATH adds none.
        String[] extra = path == null ? new String[0] : path.split(File.pathSeparator);
        for (String[] list : new String[][]{dirs, extra}) {
            for (String dir : list) {
                // Empty entries, e.g. from "a::b", are skipped because new File("", "su") resolves
                // against the default directory and would test "/su".
                if (!dir.isEmpty() && new File(dir, "su").exists()) {
                    return 1;
                }
            }
        }
        if (new File("/system/app/Superuser.apk").exists() || new File("/system/app/SuperSU").exists()) {
            return 1;
        }
        // Null tags count as not test-keys.
        return Build.TAGS != null && Build.TAGS.contains("test-keys") ? 1 : 0;
    }

    /** 1 when emulator properties, files or build values are found, else 0. */
    public static int isVirtualMachine() {
        // && binds tighter than ||: ro.kernel.qemu equal to "1" is enough, or ro.boot.qemu
        // non-empty and not "0".
        if ("1".equals(systemProperty("ro.kernel.qemu")) || !systemProperty("ro.boot.qemu").isEmpty()
                && !"0".equals(systemProperty("ro.boot.qemu"))) {
            return 1;
        }
        for (String f : new String[]{"/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
                "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/goldfish_pipe"}) {
            if (new File(f).exists()) {
                return 1;
            }
        }
        // String.valueOf turns a null Build field into "null" so the checks below cannot throw.
        String hw = String.valueOf(Build.HARDWARE);
        String fp = String.valueOf(Build.FINGERPRINT);
        String product = String.valueOf(Build.PRODUCT);
        if (hw.contains("goldfish") || hw.contains("ranchu") || fp.startsWith("generic") || fp.contains("emulator")
                || product.startsWith("sdk") || product.contains("emulator")
                || String.valueOf(Build.MODEL).contains("Android SDK built for")) {
            return 1;
        }
        return 0;
    }

    private static String systemProperty(String name) {
        try {
            // The class is reached by reflection; a missing property, class or method, or a failed
            // call all yield "", so callers compare strings without null checks.
            Object v = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCurrentSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCurrentAPIVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
