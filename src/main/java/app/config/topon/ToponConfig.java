/*
 * Constants for the topon module: debug off, package name, release build type.
 */
package app.config.topon;

public final class ToponConfig {
    public static final boolean debug = false;
    public static final String packageName = "com.example.topon";
    public static final String buildType = "release";
}
