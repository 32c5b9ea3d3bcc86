/*
 * Initializes the labor module's third-party SDKs in two phases. onPreInit starts YwSDK with the
 * app key and id from the loaded content config, plus the user's channel UUID and the app
 * signature. onInit registers LaborQuickProcessor with QuickManager and then starts KanNewsSDK.
 */
package com.hz.wzsdk.labor.api;

import android.app.Application;

import com.component.dly.xzzq_ywsdk.YwSDK;
import com.hz.sdk.core.token.TokenManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.labor.bll.LaborQuickProcessor;
import com.hztz.kankanzhuan.manager.sdk.KanNewsSDK;

public class LaborSDKInitProcessor extends SdkInitProcessor {
    @Override
    public void onPreInit(Application application) {
        try {
            // Before any user info is loaded, YwSDK receives an empty string as the channel UUID.
            String chuuid = "";
            if(UserInfoManager.getInstance().getMineInfo()!=null){
                chuuid = UserInfoManager.getInstance().getMineInfo().getChUuid();
            }

            YwSDK.init(application,
                    ContentConfig.mTTConfigBean.getYwconfig().getAppKey(),
                    ContentConfig.mTTConfigBean.getYwconfig().getAppId(),
                    chuuid, TokenManager.getAppSignature()
            );
        } catch (Throwable e) {
            // Catching Throwable means a missing config, such as a null Ywconfig, or an SDK error
            // only prints a stack trace and does not abort start-up.
            e.printStackTrace();
        }
    }

    @Override
    public void onInit(Application application) {
        QuickManager.INSTANCE.init(new LaborQuickProcessor());
        //init 资讯sdk

        KanNewsSDK.init(application);

    }

}
