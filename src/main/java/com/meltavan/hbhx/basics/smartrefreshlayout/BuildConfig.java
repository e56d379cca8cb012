package com.meltavan.hbhx.basics.smartrefreshlayout;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meltavan.hbhx.basics.smartrefreshlayout";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
}
