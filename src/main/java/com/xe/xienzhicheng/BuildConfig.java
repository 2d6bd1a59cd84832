package com.xe.xienzhicheng;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xe.xienzhicheng";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 519;
  public static final String VERSION_NAME = "5.3";
}
