package com.hz.task.sdk.api;

import android.app.Application;

import com.hz.task.sdk.bll.TaskQuickProcessor;
import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * Init hook of the task hall SDK (com.hz.task.sdk), named in the manifest's SDK_INIT_PROCESSOR
 * meta-data like the other modules' processors.
 */
public class TaskSDKInitProcessor extends SdkInitProcessor {
    @Override
    public void onPreInit(Application application) {

    }

    /**
     * Registers the task hall's router with QuickManager so its TASK_* keys open its pages.
     */
    @Override
    public void onInit(Application application) {
        QuickManager.INSTANCE.init(new TaskQuickProcessor());
    }
}
