package com.solnonia.jdzd.jp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.solnonia.jdzd.jp";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.53.0";
  public static final int VERSION_CODE = 2053000;
}
