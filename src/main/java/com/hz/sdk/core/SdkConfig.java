package com.hz.sdk.core;

/**
 * Server settings shared by the SDK's requests.
 */
public class SdkConfig {
    /** Domain of the API server, replaced when a reachable domain is picked from the pool. */
    public static volatile String baseUrl = "";
}
