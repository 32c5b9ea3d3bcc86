package com.hz.ad.sdk.api.banner;

/**
 * Reports only whether loading left the ad ready, with no error details.
 */
public interface BannerCallback {
    /**
     * 网络广告的加载响应结果回调
     *
     * @param isReady 结果值
     */
    void onResult(boolean isReady);
}
