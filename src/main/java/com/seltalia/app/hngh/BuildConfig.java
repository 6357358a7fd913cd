package com.seltalia.app.hngh;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.seltalia.app";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "A001";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.1.4.0";
  public static final String FLAVOR = "default";
}
