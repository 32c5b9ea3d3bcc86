// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here (not served by Maven Central).
// Facts about a shown ad. No ad is ever filled here, so the SDK never hands one out.
package com.anythink.core.api;

import java.util.Collections;
import java.util.Map;

public class ATAdInfo {

    private double ecpm;
    private String networkPlacementId;
    private int networkFirmId;
    private String adNetworkType;
    private String showId;
    private String adsourceId;
    private int adsourceIndex;
    private String customRule;
    private Map<String, Object> extInfoMap = Collections.emptyMap();
    private int segmentId;
    private int abTestId;

    public double getEcpm() {
        return ecpm;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getAdNetworkType() {
        return adNetworkType;
    }

    public String getShowId() {
        return showId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public int getAdsourceIndex() {
        return adsourceIndex;
    }

    public String getCustomRule() {
        return customRule;
    }

    public Map<String, Object> getExtInfoMap() {
        return extInfoMap;
    }

    public int getSegmentId() {
        return segmentId;
    }

    public int getABTestId() {
        return abTestId;
    }
}
