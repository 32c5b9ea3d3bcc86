/*
 * Compile-time constants identifying this SDK build: its version name, package, release build
 * type, distribution channel and artifact name.
 */
package com.bytedance.sdk.open.douyin;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "0.1.9.6";
    public static final String PACKAGE_NAME = "com.bytedance.sdk.open.douyin";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "chinaexternal";
    public static final String ARTIFACT_NAME = "opensdk-china-external";
}
