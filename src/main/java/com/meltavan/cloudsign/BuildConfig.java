package com.meltavan.cloudsign;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.meltavan.cloudsign";
  public static final String BUILD_TYPE = "release";
  // Field from build type: release
  public static final int APP_TYPE_CONFIG = 2;
}
