package com.alnenix.capture;

import app.json.defaults.JsonDefaults;

/**
 * Addresses of the task SDK's API gateway. Environment versions 3 and 4 use the preview
 * gateway (4 over plain http), like the web pages InitManager rewrites; the setting mzqsdk.domain
 * (else wzsdk.domain) replaces the host.
 */
public class UrlUtil {

    public static final String GATEWAY_HOST = "https://sdk-gateway.sdkhost.example";
    public static final String PREVIEW_GATEWAY_HOST = "https://sdk-preview-gateway.sdkhost.example";

    public static String getGatewayHost() {
        // The setting mzqsdk.domain (else wzsdk.domain) points the gateway at another server.
        String domain = System.getProperty("mzqsdk.domain", System.getProperty("wzsdk.domain", ""));
        if (!domain.isEmpty()) {
            return domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain;
        }
        int ev = JsonDefaults.defaultVersion;
        if (ev == 3) {
            return PREVIEW_GATEWAY_HOST;
        } else if (ev == 4) {
            return PREVIEW_GATEWAY_HOST.replace("https", "http");
        }
        return GATEWAY_HOST;
    }

    /**
     * "/order/api/..." becomes the full gateway address; a path without a leading slash gets one.
     */
    public static String toGatewayUrl(String path) {
        if (path == null) {
            path = "";
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return getGatewayHost() + path;
    }
}
