package com.meltavan.yyyfb.elevatepro.couple;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meltavan.yyyfb.elevatepro.couple";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "v1.0";
  public static final String VERSION_LABEL = "3.3.04";
}
