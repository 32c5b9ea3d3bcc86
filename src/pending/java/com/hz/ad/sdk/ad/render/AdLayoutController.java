package com.hz.ad.sdk.ad.render;

import com.hz.ad.sdk.model.AdError;
import com.hz.ad.sdk.ad.AdInfo;

public interface AdLayoutController {

    void onError(AdError adError);

    void refresh();

    void release();

    void setAdInfo(AdInfo adInfo);

    /**
     * Scale takes two separate float factors rather than one uniform value.
     */
    void setScale(float f, float f2);
}
