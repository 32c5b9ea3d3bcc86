package com.hz.ad.sdk.topon;

import android.app.Application;

import com.anythink.core.api.ATSDK;
import com.hz.ad.sdk.api.base.AdInitializer;
import com.hz.sdk.core.utils.HzLog;

/**
 * Starts the TopOn (AnyThink) SDK with the media app id and key.
 */
public class TopOnSdkInitializer implements AdInitializer {
    @Override
    public void init(Application application, String appId, String appKey) {
        HzLog.info("TopOnSdkInitializer", "init appId:" + appId);
        ATSDK.init(application, appId, appKey);
    }
}
