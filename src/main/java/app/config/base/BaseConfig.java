/*
 * Compile-time constants for the base module's package name and release build settings.
 */
package app.config.base;

public final class BaseConfig {
    public static final String packageName = "com.tramini.sdk";
    public static final boolean debug = false;
    public static final String buildType = "release";
}
