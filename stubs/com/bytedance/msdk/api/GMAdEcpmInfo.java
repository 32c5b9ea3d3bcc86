// Stand-in for the GroMore (Bytedance msdk) ad mediation SDK, which can't be had here (not served by Maven Central).
// eCPM facts about a loaded or shown ad. No ad fills here, so the SDK never hands one out.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {

    private String adNetworkPlatformName;
    private int adNetworkPlatformId;
    private String adNetworkRitId;
    private String preEcpm;
    private String requestId;

    public String getAdNetworkPlatformName() {
        return adNetworkPlatformName;
    }

    public int getAdNetworkPlatformId() {
        return adNetworkPlatformId;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    /** eCPM in cents, as text. */
    public String getPreEcpm() {
        return preEcpm;
    }

    public String getRequestId() {
        return requestId;
    }
}
