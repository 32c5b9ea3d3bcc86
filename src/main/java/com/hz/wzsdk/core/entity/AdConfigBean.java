package com.hz.wzsdk.core.entity;

import java.io.Serializable;

public class AdConfigBean implements Serializable {
    private String bannerID;
    private String defaultSplashConfig;
    private String feedDialogID;
    private String feedID;
    private String fullID;
    private String interstitialID;
    private String rewardID;
    private String splashID;
    private String appid;
    private String appkey;
    private String voiceAppId;
    private String voiceAppKey;
    private String voiceResourceId;

    public String getBannerID() {
        return bannerID;
    }

    public String getDefaultSplashConfig() {
        return defaultSplashConfig;
    }

    public String getFeedDialogID() {
        return feedDialogID;
    }

    public String getFeedID() {
        return feedID;
    }

    public String getFullID() {
        return fullID;
    }

    public String getInterstitialID() {
        return interstitialID;
    }

    public String getRewardID() {
        return rewardID;
    }

    public String getSplashID() {
        return splashID;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getVoiceAppId() {
        return voiceAppId;
    }

    public String getVoiceAppKey() {
        return voiceAppKey;
    }

    public String getVoiceResourceId() {
        return voiceResourceId;
    }
}
