/*
 * Receives banner events: loaded with ad info, show status, completion, load and show errors, and
 * three reward info strings.
 */
package com.hz.ad.sdk.api.platform;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;

public interface BannerCallback {
    void setRewardInfo(String evtByte, String adVendor, String event);

    void onComplete();

    void onShowError(AdError2 error2);

    void onError(AdError2 error2);

    void onShow(String status);

    void onLoaded(AdInfo adInfo);
}
