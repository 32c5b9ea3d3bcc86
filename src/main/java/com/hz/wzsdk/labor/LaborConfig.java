/*
 * Fixed build constants for this module: package name, debug off, release build type.
 */
package com.hz.wzsdk.labor;

public final class LaborConfig {
  public static final String packageName = "com.hz.wzsdk.labor";
  public static final boolean debug = false;
  public static final String buildType = "release";
}
