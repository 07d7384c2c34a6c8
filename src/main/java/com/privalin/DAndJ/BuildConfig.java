package com.privalin.DAndJ;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.privalin.DAndJ";
  public static final String BUILD_TYPE = "debug";
  public static final long VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.2.5";
}
