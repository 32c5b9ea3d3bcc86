/*
 * Loads the sharing configuration from the app's assets and uses it to initialise the Umeng SDK
 * and register the WeChat and QQ share platforms. The config is cached in a static field, which
 * getConfig fills from a plain JSON asset first, falling back to an AES-encrypted one.
 * initWithCallback resets that cache, loads it and checks the required values. It then calls
 * UMConfigure.init and PlatformConfig, reporting the outcome through an optional callback.
 */
package com.hz.wzsdk.common.umeng;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.resources.ResourceUtils;
import com.hz.lib.xutil.security.AesUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/**
 * 友盟统一管理类
 * 初始化友盟社会化组件库
 *
 */
public class UmengManager {


    /**
     * Shared by getConfig and initWithCallback and reassigned by both, so the last load wins.
     */
    private static UmengConfig umengConfig;

    /**
     * 初始化友盟
     */
    public static void init(Application application) {
        // Same as initWithCallback with no callback, so failures are only logged.
        initWithCallback(application, null);
    }

    @Nullable
    public static UmengConfig getConfig() {
        try {
            // Reuses the cached config only when both appId and appSecret are non-empty; otherwise
            // the assets are read again.
            if (umengConfig != null && !TextUtils.isEmpty(umengConfig.appId)
                    && !TextUtils.isEmpty(umengConfig.appSecret)) {
                return umengConfig;
            }
            String data = ResourceUtils.getFileFromAssets("wz_umeng_cfg.json");
            // The plain file wins: when it has content, the encrypted file is never read.
            if (!TextUtils.isEmpty(data)) {
                umengConfig = GsonUtils.fromJson(data, UmengConfig.class);
                Log.e("pgaipcInitUmConfig", "getUmConfig success");
                return umengConfig;
            }
            //保护信息
            String dataSign = ResourceUtils.getFileFromAssets("wz_umeng_cfg_sign.json");
            if (!TextUtils.isEmpty(dataSign)) {
                // The encrypted asset is decrypted with the key from HttpParamUtils and then
                // parsed as the same JSON shape.
                final String jsonPlainText = AesUtils.decrypt2(dataSign, HttpParamUtils.getAltKey());
                Log.e("pgaipcInitUmConfigSign", "getUmConfig success");
                umengConfig = GsonUtils.fromJson(jsonPlainText, UmengConfig.class);
                return umengConfig;
            }
        } catch (Exception e) {
            // On any read, decrypt or parse error the method still returns the cached field, which
            // may be the bare instance set by initWithCallback or null.
            e.printStackTrace();
        }
        return umengConfig;
    }


    public static void initWithCallback(Application application, @Nullable final InitCallback callback) {
        if (application == null) {
            if (callback != null) {
                callback.onFail("application is null");
            }
        }

        // The cached app key is passed to UMConfigure.init as the channel argument; if it is
        // empty, init stops below without calling the SDK.
        String channelId = TokenManager.getCachedAppKey();

        try {
            // Replacing the cache before getConfig makes each init read the assets again, unless
            // this new instance already carries appId and appSecret.
            umengConfig = new UmengConfig();
            // 从本地 wz_umeng_cfg.json中解析
            getConfig();
            if (umengConfig == null) {
                HzLog.error2("wz_umeng_cfg.json文件中的json数据格式错误");
                return;
            }

            // A missing wechat block ends init before the SDK call, so a config with only QQ set
            // never initialises Umeng.
            if (umengConfig.wechat == null) {
                HzLog.error2("wz_umeng_cfg.json文件中的微信信息未配置");
                return;
            }
            if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(umengConfig.appId)) {
                HzLog.error2("[Share] init umeng, channelId or appid is null");
                return;
            }
            //第三个字段为渠道名appkey
            UMConfigure.init(application, umengConfig.appId, channelId, UMConfigure.DEVICE_TYPE_PHONE, "");
            UMConfigure.setLogEnabled(AppUtils.isAppDebug());
            HzLog.debug2("[Share] umShareInfo: " + umengConfig.appId + ", " + umengConfig.wechat.appId);
            //添加微信
            if (umengConfig.wechat != null && !TextUtils.isEmpty(umengConfig.wechat.appId) && !TextUtils.isEmpty(umengConfig.wechat.appSecret)) {
                PlatformConfig.setWeixin(umengConfig.wechat.appId, umengConfig.wechat.appSecret);
                // Both platforms use the host package name plus .fileprovider as the file provider
                // authority, e.g. com.example.app.fileprovider.
                PlatformConfig.setWXFileProvider(application.getPackageName() + ".fileprovider");
            }
            //QQ
            if (umengConfig.qq != null && !TextUtils.isEmpty(umengConfig.qq.appId) && !TextUtils.isEmpty(umengConfig.qq.appSecret)) {
                PlatformConfig.setQQZone(umengConfig.qq.appId, umengConfig.qq.appSecret);
                PlatformConfig.setQQFileProvider(application.getPackageName() + ".fileprovider");
            }

            // onSuccess is reached only after UMConfigure.init has run; the early returns above
            // call neither onSuccess nor onFail.
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Throwable e) {
            HzLog.error3("[Share] init UM fail", e);
            if (callback != null) {
                callback.onFail(e.getMessage());
            }
        }
    }

    /**
     * 初始化回调
     */
    public interface InitCallback {

        void onFail(String msg);

        void onSuccess();
    }
}
