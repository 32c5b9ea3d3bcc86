/*
 * Single callback that reports whether a network's fullscreen ad loaded and is ready.
 */
package com.hz.ad.sdk.api.fullscreen;

public interface FullscreenCallback {
    /**
     * 网络广告的加载响应结果回调
     */
    void onResult(boolean isReady);
}
