package com.hz.ad.sdk.ad.banner;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;

public interface BannerManager {

    void loadAd();

    void onClicked();

    void onLoadedInfo(AdInfo adInfo);

    void show();

    void setAutoRefresh(boolean z);

    void onLoadError(AdError2 adError);

    /**
     * Takes an AdError2, the same parameter type as onLoadError.
     */
    void setAdCallback(AdError2 adError);
}
