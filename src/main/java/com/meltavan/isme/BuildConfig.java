package com.meltavan.isme;

public final class BuildConfig {
    public static final boolean debug = false;
    public static final String applicationId = "com.example.shiwo";
    public static final String buildType = "release";
    public static final String flavor = "shiwo";
    public static final int versionCode = 5;
    public static final String versionName = "3.3.04";
    public static final int buildNumber = 2;
    public static final String apiVersion = "v1.0";
    public static final Long buildTimestamp = 1766472160733L;
}
