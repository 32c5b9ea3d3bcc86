package com.drabevia.sdk.mduisdk;

/** Process-wide switches of the SDK. */
public class GlobalConfig {

    /** Whether the CPA app being tried is still watched; the page cancels it. */
    public static boolean cpaMonitorEnabled = true;

    /** When the last app the SDK installed was added (ms). */
    public static long lastInstallTime;
}
