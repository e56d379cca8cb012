package com.meltavan.hbhx.couple.util.cert;

import java.util.HashMap;

/**
 * 证书主题解析
 */
public class SubjectInfoUtils {
    /**
     * Splits a subject DN such as "CN=Zhang San,T=X,OU=1,C=CN" into its fields (CN, T, OU, ...).
     * A null subject gives an empty map.
     */
    public static HashMap<String, String> parseSubject(String subject) {
        HashMap<String, String> fields = new HashMap<>();
        if (subject == null) return fields;
        for (String part : subject.split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0) fields.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
        }
        return fields;
    }
}
