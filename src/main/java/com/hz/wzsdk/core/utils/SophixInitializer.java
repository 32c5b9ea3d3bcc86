/*
 * Configures and starts the Sophix hot-patch manager for the application, using secrets taken from
 * the loaded content config. The reported app version is the package versionName. Nothing is
 * initialized when the config has no Sophix section. Patch load results are only logged.
 */
package com.hz.wzsdk.core.utils;

import android.app.Application;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.LogUtils;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixInitializer {

    public static void initSophix(Application application){

        // Stays "0.0.0" when the package lookup throws; that exception is swallowed without
        // logging.
        String appVersion = "0.0.0";
        try {
            appVersion = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0)
                    .versionName;
        } catch (Exception e) {
        }

        // Checked before any secret is read, so a missing section returns without touching
        // SophixManager.
        if(ContentConfig.mTTConfigBean.getSophixconfig() == null){
            return;
        }

        String idSecret = ContentConfig.mTTConfigBean.getSophixconfig().getIdSecret();
        String appSecret = ContentConfig.mTTConfigBean.getSophixconfig().getAppSecret();
        String rsaSecret = ContentConfig.mTTConfigBean.getSophixconfig().getRsaSecret();
        // SophixManager 初始化
        SophixManager.getInstance().setContext(application)
                .setAppVersion(appVersion)
                .setSecretMetaData(idSecret, appSecret, rsaSecret)
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // 补丁加载回调通知
                        if (code == 1) {
                            // 表明补丁加载成功
                            LogUtils.i("SophixStubInit", "sophix load patch success!");
                        } else if (code == 12) {
                            // 表明新补丁生效需要重启
                            LogUtils.i("SophixStubInit", "sophix preload patch success. restart app to make effect.");
                        }
                    }
                }).initialize();
    }
}
