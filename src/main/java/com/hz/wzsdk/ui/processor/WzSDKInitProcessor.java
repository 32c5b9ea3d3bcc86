/*
 * Runs during SDK start-up. It registers WzQuickProcessor with QuickManager and picks the default
 * base activity from the configured SDK type. It also sets the single-page activity, then
 * initialises the novel ad SDK in the background. onPreInit does nothing.
 */
package com.hz.wzsdk.ui.processor;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.ui.activitys.WzFloatActivity;
import com.hz.wzsdk.ui.ui.activitys.WzFullActivity;
import com.hz.wzsdk.ui.ui.activitys.WzSingleActivity;

public class WzSDKInitProcessor extends SdkInitProcessor {

    @Override
    public void onInit(final Application application) {
        HzLog.error4("devtag", "WzSDKInitProcessor init");
        QuickManager.INSTANCE.init(new WzQuickProcessor());
        // Type 2 selects the floating activity; every other value falls through to the full-screen
        // one.
        if (ContentConfig.getWz_sdk_type() == 2) {
            QuickManager.INSTANCE.setDefaultBaseActivity(WzFloatActivity.class);
        } else {
            Log.e("QuickProcessor", "setDefaultBaseActivity----" + WzFullActivity.class);
            QuickManager.INSTANCE.setDefaultBaseActivity(WzFullActivity.class);
        }
        QuickManager.INSTANCE.setSingleActivity(WzSingleActivity.class);

        // The novel SDK setup runs through executeAsync, away from the calling thread; application
        // is final so the inner Runnable can capture it.
        AppExecutors.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                // Any exception, such as a null mTTConfigBean or novel config, is printed and
                // swallowed, so start-up continues without the novel SDK.
                try {
                    //百度小说
                    String appSid = ContentConfig.mTTConfigBean.getNovel().getAppSid();
                    // A null or empty app sid skips both the BDAdConfig build and
                    // attachBaseContext.
                    if (!TextUtils.isEmpty(appSid)) {
                        BDAdConfig baiduConfig = new BDAdConfig.Builder()
                                .setAppName(AppUtils.getAppName())
                                .setAppsid(appSid)
                                .build(application);
                        baiduConfig.init();
                        NovelSDKConfig.attachBaseContext(application, appSid, "");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onPreInit(Application application) {

    }
}
