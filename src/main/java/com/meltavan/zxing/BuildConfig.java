package com.meltavan.zxing;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meltavan.zxing";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
}
