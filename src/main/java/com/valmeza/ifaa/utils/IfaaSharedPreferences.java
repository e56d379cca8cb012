/*
 * Keeps a device-wide IFAA flag and a per-user IFAA token in one private preferences file. The
 * token key is ifaa_token_ plus the user ID from IFAABaseInfo, so each user has a separate token.
 * An instance built from a bare Context has no user info and uses ifaa_token_ with nothing
 * appended.
 */
package com.valmeza.ifaa.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmeza.ifaa.IFAABaseInfo;

/** The environment flag of the device and the IFAA token of each user. */
public class IfaaSharedPreferences {
    private static final String FILE = "valmeza_ifaa";
    private static final String KEY_FLAG = "ifaa_flag";
    private static final String KEY_TOKEN = "ifaa_token_";
    private final SharedPreferences prefs;
    private final IFAABaseInfo info;

    public IfaaSharedPreferences(Context context) {
        // The application context is used so that the preferences object holds no reference to a
        // shorter-lived context.
        this.prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        this.info = null;
    }

    public IfaaSharedPreferences(IFAABaseInfo info) {
        this.prefs = info.getContext().getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        this.info = info;
    }

    public String getIfaa() {
        // Returns "" when no flag has been saved.
        return prefs.getString(KEY_FLAG, "");
    }

    public void saveIfaa(String flag) {
        // apply writes to disk in the background, but reads through this preferences object see
        // the new value at once.
        prefs.edit().putString(KEY_FLAG, flag).apply();
    }

    private String tokenKey() {
        return KEY_TOKEN + (info == null ? "" : info.getUserID());
    }

    public String getIfaaToken() {
        // Returns null when the user has none; ResponseHandler.checkState treats a null or blank
        // token as unregistered.
        return prefs.getString(tokenKey(), null);
    }

    /** Null removes the token. */
    public void saveIfaaToken(String token) {
        if (token == null) {
            prefs.edit().remove(tokenKey()).apply();
        } else {
            prefs.edit().putString(tokenKey(), token).apply();
        }
    }
}
