/*
 * Layout contract for rendered ads: show and error notifications, refresh, release, and float
 * width and height scaling.
 */
package com.hz.ad.sdk.ad.render;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;

public interface AdLayoutController {

    void onError(AdError2 adError);

    void refresh();

    void release();

    void onShow(AdInfo adInfo);

    void setScale(float width, float height);
}
