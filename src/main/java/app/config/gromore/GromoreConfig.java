/*
 * Constants for the gromore module: debug off, package name and release build type.
 */
package app.config.gromore;

public final class GromoreConfig {
    public static final boolean debug = false;
    public static final String packageName = "com.example.gromore";
    public static final String buildType = "release";

}
