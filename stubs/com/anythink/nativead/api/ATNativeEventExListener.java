// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here (not served by Maven Central).
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/** Told what happens to a shown native ad. */
public interface ATNativeEventExListener {
    void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo);

    void onAdClicked(ATNativeAdView view, ATAdInfo adInfo);

    void onAdVideoStart(ATNativeAdView view);

    void onAdVideoEnd(ATNativeAdView view);

    void onAdVideoProgress(ATNativeAdView view, int progress);

    void onDeeplinkCallback(ATNativeAdView view, ATAdInfo adInfo, boolean isSuccess);
}
