package com.yj.zbsdk.core.manager;

import android.app.Application;

import com.yj.zbsdk.SDKManager;

/** The task SDK's host application. */
public final class ActivityStackManager {

    private ActivityStackManager() {
    }

    public static Application getApplication() {
        return SDKManager.get().getApplication();
    }
}
