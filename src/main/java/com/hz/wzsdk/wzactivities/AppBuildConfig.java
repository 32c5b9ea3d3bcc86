/*
 * Build-time constants: package name, debug off, and a release build type.
 */
package com.hz.wzsdk.wzactivities;

public final class AppBuildConfig {

  public static final String packageName = "com.hz.wzsdk.wzactivities";

  public static final boolean debug = false;

  public static final String buildType = "release";

}
