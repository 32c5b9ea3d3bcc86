package com.yj.zbsdk.core.utils;

import android.app.Application;

import com.yj.zbsdk.SDKManager;

public final class Utils {

    private Utils() {
    }

    public static Application getApplication() {
        return SDKManager.get().getApplication();
    }
}
