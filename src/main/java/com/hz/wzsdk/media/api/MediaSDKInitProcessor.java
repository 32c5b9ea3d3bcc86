/*
 * Sets up the media module when the application starts. It registers MediaQuickProcessor with
 * QuickManager, initialises the Kuaishou auth SDK, and configures the Douyin open SDK. onPreInit
 * does nothing.
 */
package com.hz.wzsdk.media.api;

import android.app.Application;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.douyin.DouYinHelper;
import com.hz.wzsdk.media.bll.MediaQuickProcessor;
import com.kwai.auth.KwaiAuthAPI;

public class MediaSDKInitProcessor extends SdkInitProcessor {

    @Override
    public void onInit(Application context) {
        QuickManager.INSTANCE.init(new MediaQuickProcessor());
        // 快手
        KwaiAuthAPI.init(context);
        // 抖音
        String appId = DouYinHelper.getInstance().getAppId(context);
        // The Douyin app ID comes from DouYinHelper using the application context and is wrapped
        // in a DouYinOpenConfig before the factory is initialised.
        DouYinOpenApiFactory.init(new DouYinOpenConfig(appId));
    }

    @Override
    public void onPreInit(Application context) {

    }
}
