package com.hz.wzsdk.media;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.hz.wzsdk.media";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
