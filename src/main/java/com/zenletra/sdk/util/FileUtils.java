/*
 * Wraps java.io and java.nio.file calls so callers get null or false instead of exceptions, with
 * I/O errors logged through AuthenticatorLOG.
 */
package com.zenletra.sdk.util;

import com.zenletra.sdk.auth.AuthenticatorLOG;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils {
    public static boolean exists(String path) {
        // False for directories as well as for missing paths.
        return new File(path).isFile();
    }

    public static boolean delete(String path) {
        File f = new File(path);
        // True whenever nothing is left at the path, including a path that never existed.
        return !f.exists() || f.delete();
    }

    /** The file content, or null when the file does not exist or cannot be read. */
    public static byte[] readFile(String path) {
        File f = new File(path);
        if (!f.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            AuthenticatorLOG.error(e);
            return null;
        }
    }

    public static boolean writeFile(String path, byte[] data) {
        File f = new File(path);
        File dir = f.getParentFile();
        // Missing parent directories are created first; failing that, nothing is written.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try {
            // Creates the file or replaces its whole content.
            Files.write(f.toPath(), data);
            return true;
        } catch (IOException e) {
            AuthenticatorLOG.error(e);
            return false;
        }
    }
}
