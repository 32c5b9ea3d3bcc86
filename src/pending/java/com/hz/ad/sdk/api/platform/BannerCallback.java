package com.hz.ad.sdk.api.platform;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;

/**
 * Receives banner lifecycle events: load, status changes, show errors, errors and close.
 */
public interface BannerCallback {
    void onEvent(String evtByte, String adVendor, String event);

    void onClose();

    void onShowError(AdError2 error2);

    void onError(AdError2 error2);

    void onStatus(String status);

    void onLoaded(AdInfo adInfo);
}
