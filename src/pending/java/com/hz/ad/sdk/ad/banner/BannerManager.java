package com.hz.ad.sdk.ad.banner;

import com.hz.ad.sdk.model.AdError;
import com.hz.ad.sdk.ad.AdInfo;

public interface BannerManager {

    void loadAd();

    void pause();

    void setAdInfo(AdInfo adInfo);

    void show();

    void setAutoRefresh(boolean z);

    void onError(AdError adError);

    /**
     * Takes an AdError, the same parameter type as onError.
     */
    void setAdCallback(AdError adError);
}
