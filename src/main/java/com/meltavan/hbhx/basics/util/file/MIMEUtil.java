package com.meltavan.hbhx.basics.util.file;

import android.webkit.MimeTypeMap;

public class MIMEUtil {

    /**
     * MIME type of an extension such as ".pdf" or "pdf"; null when unknown.
     */
    public static String getMimeType(String extension) {
        String ext = extension.startsWith(".") ? extension.substring(1) : extension;
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }
}
