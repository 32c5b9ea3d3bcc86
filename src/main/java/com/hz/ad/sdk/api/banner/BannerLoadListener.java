package com.hz.ad.sdk.api.banner;

import com.hz.ad.sdk.ad.AdInfo;

/**
 * Banner events a network adapter reports beyond BannerListener: the ad info it attaches, and
 * focus changes of the banner view (losing focus counts as a click).
 */
public interface BannerLoadListener {
    void setAdInfo(AdInfo adInfo);

    void onFocusChanged(boolean isFocus);
}
