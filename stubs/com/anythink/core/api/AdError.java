// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here (not served by Maven Central).
// An ad request failure: SDK code and text, and the ad network's own code and text.
package com.anythink.core.api;

public class AdError {

    /** Code of the failure every ad request gets here: no ad was filled. */
    public static final String CODE_NO_FILL = "no_fill";

    private final String code;
    private final String desc;
    private final String platformCode;
    private final String platformMSG;

    public AdError(String code, String desc, String platformCode, String platformMSG) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    /** The failure reported for every load: the ad SDK is not available here, so nothing fills. */
    public static AdError noFill(String placementId) {
        return new AdError(CODE_NO_FILL, "No fill: ad SDK not available (placement " + placementId + ")", "", "");
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }

    @Override
    public String toString() {
        return "code[" + code + "] desc[" + desc + "] platformCode[" + platformCode + "] platformMSG[" + platformMSG + "]";
    }
}
