/*
 * Compile-time build constants for the SDK: a library package name, a debug flag, version code and
 * name, flavor and build type.
 */
package app.risk.config;

public final class SdkConstants {
    public static final String OKHTTP_PACKAGE = "com.zhy.http.okhttp";

    /**
     * Static final primitives and String literals are inlined into callers at compile time, so
     * changing one needs callers recompiled.
     */
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1;
    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0";
}
