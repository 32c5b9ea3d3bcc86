package com.drabevia.sdk.mduisdk;

/**
 * The host of the SDK's service when SdkConfig.extras is set. SdkConfig sets both from the setting
 * mdsdk.domain (falling back to wzsdk.domain), so the pages and APIs go to that server.
 */
public class CryptoConfig {

    public static String rootFlag = "";
}
