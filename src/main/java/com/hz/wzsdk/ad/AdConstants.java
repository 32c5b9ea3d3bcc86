/*
 * Fixed compile-time build values: debugging off, release build type, package name.
 */
package com.hz.wzsdk.ad;

public final class AdConstants {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";

  public static final String PACKAGE_NAME = "com.hz.wzsdk.ad";

}
