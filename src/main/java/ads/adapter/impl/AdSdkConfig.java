/*
 * Holds compile-time constants for a release build with debug output turned off.
 */
package ads.adapter.impl;

public final class AdSdkConfig {

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String SDK_PACKAGE_NAME = "com.hz.ad.ads";
}
