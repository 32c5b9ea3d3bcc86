// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here (not served by Maven Central).
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

/** Told how a native ad request went. */
public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
