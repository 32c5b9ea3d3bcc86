/*
 * Banner ad contract adding a load listener and offset, maximum height and width-and-height size
 * settings to the base load, readiness and destroy calls.
 */
package com.hz.ad.sdk.ad.render;

import com.hz.ad.sdk.api.base.Ad;

public interface BannerAd extends Ad {
    @Override
    void load();

    void setAdLoadListener(AdLoadListener adLoadListener);
    @Override
    boolean isReady();

    void setOffset(int offset);
    @Override
    void destroy();

    void setMaxHeight(int maxHeight);

    @Override
    boolean isAvailable();

    void setSize(int width, int height);
}
