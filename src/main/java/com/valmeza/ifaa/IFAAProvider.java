/*
 * Runs IFAA initialization when the app process starts: onCreate stores the provider's context in
 * a static field and starts a background thread that calls IFAAManager.IFAAInit. All data
 * operations do nothing and return 0 or null.
 */
package com.valmeza.ifaa;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IFAAProvider extends ContentProvider {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    @Override
    public boolean onCreate() {

        // Static, so the background thread and other code can read the context after onCreate
        // returns.
        appContext = getContext();
        Runnable ifaaThread = new Runnable() {
            @Override
            public void run() {
                IFAAManager.IFAAInit(appContext);
            }
        };
        // Runs initialization on its own thread, so onCreate returns at once and
        // IFAAManager.isInit may still be false for a while.
        new Thread(ifaaThread).start();

        return true;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s, @Nullable String[] strings1, @Nullable String s1) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }
}
