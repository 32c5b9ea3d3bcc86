/*
 * Plugs GroMore into the AdInitializer contract by passing the application and sdkId, used as the
 * app id, to GroMoreSdkHelper.initialize.
 */
package com.hz.ad.sdk.gromore;

import com.hz.ad.sdk.api.base.AdInitializer;

import android.app.Application;


public class GroMoreSdkInitializer implements AdInitializer {
    @Override
    public void init(Application application, String sdkId, String appKey) {
        GroMoreSdkHelper.initialize(application, sdkId);
    }
}
