package com.hz.wzsdk.core.api;

import android.app.Application;

/**
 * Module init hook. WZSDK reads the class names from the SDK_INIT_PROCESSOR meta-data keys,
 * creates each processor by reflection, calls onPreInit from WZSDK.init and onInit once the
 * statistics SDK has started.
 */
public abstract class SdkInitProcessor {

    /**
     * Runs on the calling thread of WZSDK.init, before the device init chain starts.
     */
    public abstract void onPreInit(Application application);

    /**
     * Runs on an executor thread after the statistics SDK reported success.
     */
    public abstract void onInit(Application application);
}
