/*
 * Common ad lifecycle: load, check isReady before use, and destroy when finished; getAdInfo
 * describes the placement.
 */
package com.hz.ad.sdk.api.base;

import com.hz.ad.sdk.ad.AdInfo;

public interface Ad {
    AdInfo getAdInfo();
    boolean isAvailable();
    boolean isReady();
    void load();
    void destroy();
}
