package com.hz.ad.sdk.ad.core;

import com.hz.ad.sdk.model.AdError;
import com.hz.ad.sdk.ad.AdInfo;

public interface AdManager {

    void destroy();

    void loadAd();

    void reload();

    void reset();

    void setAdInfo(AdInfo adInfo);

    void onError(AdError adError);

    /**
     * Load failures have a dedicated callback, separate from the general onError.
     */
    void onLoadError(AdError adError);

    void setTimeout(long j);

    void setDelay(long j);

    void pause();

    void resume();
}
