package com.hz.wzsdk.nodes.common;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.hz.wzsdk.nodes.common";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
