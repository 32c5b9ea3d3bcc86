/*
 * Passes load failures and loaded ad lists to a wrapped AdLoadListener and drops them without any
 * effect when that listener is null.
 */
package com.hz.ad.sdk.express;

import java.util.List;

import com.hz.ad.sdk.ad.render.AdLoadListener;
import com.hz.ad.sdk.ad.render.AdRenderer;
import com.hz.ad.sdk.ad.AdError2;

public class FeedListenerAdapter implements AdLoadListener {
    /**
     * May be null; each callback checks it before delegating.
     */
    private AdLoadListener listener;

    public FeedListenerAdapter(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoadFailed(AdError2 hzAdError) {
        if (listener != null) {
            listener.onAdLoadFailed(hzAdError);
        }
    }

    @Override
    public void onAdsLoaded(List<AdRenderer> ads) {
        if (listener != null) {
            listener.onAdsLoaded(ads);
        }
    }

}
