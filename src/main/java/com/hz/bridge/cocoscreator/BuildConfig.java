package com.hz.bridge.cocoscreator;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.hz.bridge.cocoscreator";
  public static final String VERSION_NAME = "1.0.0";
  public static final int VERSION_CODE = 1;
  public static final String BUILD_TYPE = "release";
}
