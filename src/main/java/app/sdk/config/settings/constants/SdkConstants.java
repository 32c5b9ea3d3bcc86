package app.sdk.config.settings.constants;

public final class SdkConstants {
    /**
     * These are compile-time constants, so callers inline them and must be rebuilt after a change.
     */
    public static final boolean isDebug = false;
    public static final String emptyString = "";
    public static final String buildType = "release";
    @Deprecated
    public static final String clientPackageName = "cn.jcore.client.android";
    public static final int sdkType = 1;
    public static final String versionName = "4.5.7";
    public static final String appPackage = "cn.jcore.client.android";
}
