package com.calratra.simpleaudioedit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.yinpingjianji.yinyue.qwe";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi2";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.1";
}
