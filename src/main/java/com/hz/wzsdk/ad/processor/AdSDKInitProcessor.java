/*
 * Sets up the ad layer at application start. onInit registers an AdProcessor with QuickManager,
 * runs AdConfig.init and refreshes the blocked-advertiser state. It then initialises the
 * com.hz.ad.sdk manager and only after that calls initAdSdks. initAdSdks configures ATSDK logging
 * and channels, then starts the media and voice SDKs with ids read from AdConfig.mAdConfigBean.
 * onPreInit does nothing.
 */
package com.hz.wzsdk.ad.processor;

import ads.adapter.impl.AdSdkManager;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class AdSDKInitProcessor extends SdkInitProcessor {
  private static void initAdSdks(Application application) {
    HzLog.debug2("HZAdSdk init start ");
    // Network logging in ATSDK is on only when the app is a debug build.
    ATSDK.setNetworkLogDebug(AppUtils.isAppDebug());
    String sub_channel = "";
    // The cached app key serves as both channel and sub-channel; when it is null or empty, both
    // are set to the empty string.
    if (!TextUtils.isEmpty(TokenManager.getCachedAppKey())) {
      sub_channel = TokenManager.getCachedAppKey();
    }
//    渠道号
    ATSDK.setChannel(sub_channel);
//    渠道号
    ATSDK.setSubChannel(sub_channel);
//    读取广告流量策略分组标签（未使用）
    String flowPolicySegment = SPUtils.getString("flowPolicySegment", "");
    AdSdkManager.initMedia(application, "MEDIA_TOP_ON", AdConfig.mAdConfigBean.getAppid(), AdConfig.mAdConfigBean.getAppkey());
    AdSdkManager.initVoiceSdk(application, AdConfig.mAdConfigBean.getVoiceAppId(),AdConfig.mAdConfigBean.getVoiceAppKey());
  }

  @Override
  public void onInit(Application application) {
    QuickManager.INSTANCE.initAdProcessor(new AdProcessor());
//    初始化对应广告平台Id
    AdConfig.init();
    Log.e("广告主屏蔽", "广告SDK初始化，更新屏蔽广告主判断");
    QuickManager.INSTANCE.updateLimitAd();
    // Called before initAdSdks, so the com.hz.ad.sdk manager is set up before ATSDK channels and
    // the media and voice SDKs are configured.
    com.hz.ad.sdk.AdSdkManager.getInstance().init(application, "MEDIA_TOP_ON");
    initAdSdks(application);
  }

  @Override
  public void onPreInit(Application application) {

  }
}
