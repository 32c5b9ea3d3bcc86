package com.hz.ad.sdk.gromore;

import android.app.Application;

import com.hz.ad.sdk.api.AdCallback;

public class GroMoreSdkInitializer implements AdCallback.AdInitializer {
    @Override
    public void init(Application application, String sdkId, String appKey) {
        // sdkId is passed as the GroMore app id through buildConfig.
        GroMoreSdkHelper.initialize(application, sdkId);
    }
}
