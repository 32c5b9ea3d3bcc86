/*
 * Hooks the activities module into SDK start-up: the init stage hands a new
 * ActivitiesQuickProcessor to the shared QuickManager, and the pre-init stage does nothing.
 */
package com.hz.wzsdk.wzactivities.api;

import android.app.Application;

import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.wzactivities.bll.ActivitiesQuickProcessor;

public class ActivitiesSDKInitProcessor extends SdkInitProcessor {

    @Override
    public void onPreInit(Application application) {

    }

    @Override
    public void onInit(Application application) {
        QuickManager.INSTANCE.init(new ActivitiesQuickProcessor());
    }

}
