/*
 * Wraps one private preferences file behind a single shared instance. Getters return the stored
 * value or the given default, and each setter writes one key and applies it.
 */
package com.meltavan.hbhx.basics.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference store. init must run (in the Application) before any get or put.
 */
public class SharedPreferencesUtil {

    private static final String PREF_NAME = "app_preferences";
    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();
    /**
     * Null until init runs; every get and put dereferences it, so a call before init throws
     * NullPointerException.
     */
    private SharedPreferences preferences;

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Going through the application context lets any Context be passed, such as an Activity,
        // and opens the same file each time.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
