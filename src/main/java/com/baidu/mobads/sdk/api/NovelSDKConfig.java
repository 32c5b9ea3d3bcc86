package com.baidu.mobads.sdk.api;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.searchbox.novel.host.api.HostAppInfo;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.UnionUtil;
import com.baidu.searchbox.service.registry.ServiceRegistry;
import com.baidu.searchbox.novel.impl.NovelSdk;

/**
 * 小说 SDK 的入口：宿主在初始化时调用 attachBaseContext，把自己（应用、包名、名称、版本和 appsid）
 * 通过 ServiceRegistry 登记为 HostAppInfo，随即初始化小说 SDK（NovelSdk.init），它从那里读取宿主信息。
 */
public class NovelSDKConfig {

    /** 小说 SDK 自身的版本号，登记给宿主信息的 getUnisdkVersion。 */
    public static final String SDK_VERSION = "9.2.0";

    private static Context baseContext;
    private static String appsid;
    private static String appName;

    private NovelSDKConfig() {
    }

    public static synchronized void attachBaseContext(Context context, String appsid, String appName) {
        NovelSDKConfig.baseContext = context;
        NovelSDKConfig.appsid = appsid;
        NovelSDKConfig.appName = appName;
        UnionUtil.packageName = context.getPackageName();
        ServiceRegistry.registerHandlerClass(HostInfo.class);
        UnionUtil.containerConfig = ServiceRegistry.getHandler();
        UnionUtil.enabled = true;
        NovelSdk.getInstance().init(context.getApplicationContext());
    }

    /** 宿主信息，ServiceRegistry 用无参构造方法创建它，数据取自 attachBaseContext 传入的值。 */
    public static class HostInfo implements HostAppInfo {

        public HostInfo() {
        }

        @Override
        public String getUnisdkVersion() {
            return SDK_VERSION;
        }

        @Override
        public String getHostVersion() {
            try {
                PackageInfo info = baseContext.getPackageManager().getPackageInfo(baseContext.getPackageName(), 0);
                return info.versionName == null ? "" : info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }

        @Override
        public String getHostName() {
            if (!TextUtils.isEmpty(appName)) {
                return appName;
            }
            CharSequence label = baseContext.getApplicationInfo().loadLabel(baseContext.getPackageManager());
            return label == null ? "" : label.toString();
        }

        @Override
        public String getHostPakageName() {
            return baseContext.getPackageName();
        }

        @Override
        public Application getApplicationContext() {
            return (Application) baseContext.getApplicationContext();
        }

        @Override
        public String getAppsid() {
            return appsid;
        }
    }
}
