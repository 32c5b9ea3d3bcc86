package com.zalvifen.wzoltr;

public final class AppConstants {
  public static final String PACKAGE_NAME = "com.zenreto.scg";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 35050;
  public static final String FLAVOR = "dev";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.5.5.0";
}
