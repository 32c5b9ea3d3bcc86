/*
 * Compile-time flags for the ad package: release build, with debugging off.
 */
package com.hz.ad.sdk;

public final class AdBuildConfig {
  public static final String PACKAGE_NAME = "com.hz.ad.sdk";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
