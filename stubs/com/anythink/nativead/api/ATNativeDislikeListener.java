// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here (not served by Maven Central).
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/** Told when the close button of a native ad is tapped. */
public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo);
}
