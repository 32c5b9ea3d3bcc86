/*
 * Load result callback delivering either an AdError2 or a list of AdRenderer.
 */
package com.hz.ad.sdk.ad.render;

import com.hz.ad.sdk.ad.AdError2;

import java.util.List;

public interface AdLoadListener {

    void onAdLoadFailed(AdError2 adError);

    void onAdsLoaded(List<AdRenderer> list);
}
