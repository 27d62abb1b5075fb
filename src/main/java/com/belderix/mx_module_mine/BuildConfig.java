package com.belderix.mx_module_mine;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.belderix.mx_module_mine";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String BuildDate = "2022-05-28";
  public static final String GitHash = "c0b2bee1";
  public static final String LIBRARY_PACKAGE_NAME = "com.belderix.mx_module_mine";
}
