/*
 * Ad manager contract covering load, reset, close, dismiss and destroy commands, long-valued delay
 * and timeout settings, and notifications for show, successful load and failed load.
 */
package com.hz.ad.sdk.ad.core;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;

public interface AdManager {
    void destroy();
    void loadAd();
    void reset();
    void close();
    void dismiss();
    void setRewardController(AdError2 adError);
    void setDelay(long delay);
    void setTimeout(long timeout);
    void onAdShow();
    void onAdLoaded(AdInfo adInfo);
    /**
     * Load failures have a dedicated callback.
     */
    void onLoadFailed(AdError2 adError);
}
