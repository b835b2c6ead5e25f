package com.calriria.digital;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calriria.digital";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "69.0.3.3";
  public static final int VERSION_CODE = 69003003;
}
