package com.jaltavan.audiojoy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pitashi.audiojoy.odomtology";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "odomtology";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "1.4.6";
  // Fields from product flavor: odomtology
  public static final Integer REALM_SCHEMA_VERSION = 4;
}
