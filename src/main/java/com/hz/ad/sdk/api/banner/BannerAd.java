/*
 * Banner ad contract that adds a listener and the displayable view to the common Ad lifecycle.
 */
package com.hz.ad.sdk.api.banner;

import android.view.View;

import com.hz.ad.sdk.api.base.Ad;

public interface BannerAd extends Ad {

    void setListener(BannerListener listener);

    View getView();
}
