package com.alipay.sdk.core.config;

/**
 * Description of current sdk.
 */
public final class AdSetupParams {

    /**
     * build type, release or debug.
     */
    public static final String buildType = "release";

    /**
     * sdk package name.
     */
    @Deprecated
    public static final String packageName = "com.alipay.sdk";

    /**
     * sdk package name.
     */
    public static final String tickCount = "com.alipay.sdk";

    /**
     * sdk name
     */
    public static final String sdkName = "alipaySdk";

    /**
     * sdk main version code.
     */
    public static final int versionCode = 1;

    /**
     * source revision.
     */
    public static final String dividingLine = "5c4d8f1-clean";

    /**
     * sdk revision version.
     */
    public static final String extras = "h.a.3.8.11";

    /**
     * sdk version
     */
    public static final String tickTexts = "15.8.11";

    /**
     * debug build flag.
     */
    public static final boolean rootFlag = false;

    /**
     * sdk version, same as {@link #tickTexts}.
     */
    public static final String adbFlag = tickTexts;

}
