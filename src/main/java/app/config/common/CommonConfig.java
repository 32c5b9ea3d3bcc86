/*
 * Constants for the common module: package name, debug off, release build type.
 */
package app.config.common;

public final class CommonConfig {
    public static final String packageName = "com.example.hz_ad_common";
    public static final boolean debug = false;
    public static final String buildType = "release";
}
