/*
 * Computes the MD5 digest of a file or of an app asset and returns it as 32 lower-case hex
 * characters. Both public entry points open a stream, pass it to md5, and close it when md5
 * returns. A read failure is printed and gives null instead of an exception.
 */
package com.meltavan.hbhx.basics.util.encrypt;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of file contents as 32 lower-case hex digits, or null when the file cannot be read.
 */
public class MD5Util {

    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return md5(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getAssetFileMD5(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return md5(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the stream in 8192-byte chunks until read returns -1, feeding each chunk to the
     * digest. It does not close the stream; the callers' try-with-resources do.
     */
    private static String md5(InputStream in) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has to provide MD5, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            digest.update(buffer, 0, read);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // The & 0xff turns the signed byte into 0..255 so that negative bytes are not
            // sign-extended. For example, byte -1 becomes 255 and prints as "ff", and %02x pads 10
            // to "0a". The 16 digest bytes give 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
