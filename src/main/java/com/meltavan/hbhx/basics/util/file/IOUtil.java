package com.meltavan.hbhx.basics.util.file;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

    /**
     * Closes each non-null stream; a failure to close one does not stop the others.
     */
    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
