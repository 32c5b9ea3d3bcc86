package com.hz.ad.sdk.ad.render;

import com.hz.ad.sdk.api.base.Ad;

public interface BannerAd extends Ad {
    @Override
    void load();

    /**
     * load() returns nothing, so its results arrive only through this listener.
     */
    void setAdLoadListener(AdLoadListener adLoadListener);
    @Override
    boolean isReady();

    void setOffset(int i);
    @Override
    void destroy();

    void setMaxHeight(int i);

    @Override
    boolean isAvailable();

    void setSize(int i, int i2);
}
