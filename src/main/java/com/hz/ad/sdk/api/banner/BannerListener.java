/*
 * Callbacks for banner ad events. onAdReceived reports a successful load with AdInfo, and
 * onBannerLoaded reports that the view can be fetched. onAdLoaded takes an AdError2 and is
 * documented as the load-failure callback.
 */
package com.hz.ad.sdk.api.banner;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;

public interface BannerListener {

    /**
     * 广告被点击时的回调
     */
    void onAdClicked(AdError2 error);

    /**
     * 广告已经被用户关闭时回调
     */
    void onClose();

    /**
     * 广告加载成功后的回调
     */
    void onAdReceived(AdInfo info);

    /**
     * 广告完成展示
     */
    void onReport();

    /**
     * 广告加载失败后的回调
     */
    void onAdLoaded(AdError2 error);

    /**
     * 广告加载成功回调，广告视图前端可以获取。
     */
    void onBannerLoaded();

}
