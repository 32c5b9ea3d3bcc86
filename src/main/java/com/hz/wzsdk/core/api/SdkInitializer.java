/*
 * Runs the SDK startup steps in a fixed order: notification check, domain check, install report,
 * then recommendation refresh. The last three are each wrapped separately, so a throw from one is
 * printed and the rest still run.
 */
package com.hz.wzsdk.core.api;

import android.app.Application;

import com.hz.wzsdk.core.bll.DomainChecker;
import com.hz.wzsdk.core.bll.PermissionGuideManager;
import com.hz.wzsdk.core.bll.RecommendNodesManager;

public class SdkInitializer {

    public static void initSdk(Application application) {
        // Not wrapped, so a throw here stops every later step.
        PermissionGuideManager.checkNotification(application.getApplicationContext());
        // 域名检测
        try {
            DomainChecker.getInstance().start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // SDK 安装数据上报
        try {
            DataApi.getInstance().reportInstallApp(application);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        //刷新推荐列表
        try {
            RecommendNodesManager.getInstance().refreshAll();
        }catch (Throwable e) {
            e.printStackTrace();
        }


    }

}
