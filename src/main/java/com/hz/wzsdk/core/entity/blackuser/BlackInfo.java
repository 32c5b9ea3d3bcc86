package com.hz.wzsdk.core.entity.blackuser;

import java.io.Serializable;

public class BlackInfo implements Serializable {
    private int banAd;
    private int banAdBannerBd;
    private int banAdBannerKs;
    private int banAdBannerTt;
    private int banAdBannerYlh;
    private int banAdBd;
    private int banAdFullVideoBd;
    private int banAdFullVideoKs;
    private int banAdFullVideoTt;
    private int banAdFullVideoYlh;
    private int banAdInfoBd;
    private int banAdInfoKs;
    private int banAdInfoTt;
    private int banAdInfoYlh;
    private int banAdInterstitialBd;
    private int banAdInterstitialKs;
    private int banAdInterstitialTt;
    private int banAdInterstitialYlh;
    private int banAdKs;
    private int banAdTt;
    private int banAdVideoBd;
    private int banAdVideoKs;
    private int banAdVideoTt;
    private int banAdVideoYlh;
    private int banAdYlh;
    private int banAnswerMoney;
    private int banAppletMoney;
    private int banBanner;
    private int banBountyMoney;
    private int banBrowseMoney;
    private int banChap;
    private int banCrazyMoney;
    private int banEasyMoney;
    private int banExperienceMoney;
    private int banFastPushMoney;
    private int banFullVideo;
    private int banGameMoney;
    private int banHelpHelpMoney;
    private int banHelpMoney;
    private int banInfoFlow;
    private int banKtzMoney;
    private int banLogin;
    private int banRedBookMoney;
    private int banRewardMoney;
    private int banStableMoney;
    private int banVideo;
    private int banVoiceRedPacket;
    private int banWithdraw;
    private int isCheckAd;

    public int getBanAd() {
        return banAd;
    }

    public int getBanAdBannerBd() {
        return banAdBannerBd;
    }

    public int getBanAdBannerKs() {
        return banAdBannerKs;
    }

    public int getBanAdBannerTt() {
        return banAdBannerTt;
    }

    public int getBanAdBannerYlh() {
        return banAdBannerYlh;
    }

    public int getBanAdBd() {
        return banAdBd;
    }

    public int getBanAdFullVideoBd() {
        return banAdFullVideoBd;
    }

    public int getBanAdFullVideoKs() {
        return banAdFullVideoKs;
    }

    public int getBanAdFullVideoTt() {
        return banAdFullVideoTt;
    }

    public int getBanAdFullVideoYlh() {
        return banAdFullVideoYlh;
    }

    public int getBanAdInfoBd() {
        return banAdInfoBd;
    }

    public int getBanAdInfoKs() {
        return banAdInfoKs;
    }

    public int getBanAdInfoTt() {
        return banAdInfoTt;
    }

    public int getBanAdInfoYlh() {
        return banAdInfoYlh;
    }

    public int getBanAdInterstitialBd() {
        return banAdInterstitialBd;
    }

    public int getBanAdInterstitialKs() {
        return banAdInterstitialKs;
    }

    public int getBanAdInterstitialTt() {
        return banAdInterstitialTt;
    }

    public int getBanAdInterstitialYlh() {
        return banAdInterstitialYlh;
    }

    public int getBanAdKs() {
        return banAdKs;
    }

    public int getBanAdTt() {
        return banAdTt;
    }

    public int getBanAdVideoBd() {
        return banAdVideoBd;
    }

    public int getBanAdVideoKs() {
        return banAdVideoKs;
    }

    public int getBanAdVideoTt() {
        return banAdVideoTt;
    }

    public int getBanAdVideoYlh() {
        return banAdVideoYlh;
    }

    public int getBanAdYlh() {
        return banAdYlh;
    }

    public int getBanAnswerMoney() {
        return banAnswerMoney;
    }

    public int getBanAppletMoney() {
        return banAppletMoney;
    }

    public int getBanBanner() {
        return banBanner;
    }

    public int getBanBountyMoney() {
        return banBountyMoney;
    }

    public int getBanBrowseMoney() {
        return banBrowseMoney;
    }

    public int getBanChap() {
        return banChap;
    }

    public int getBanCrazyMoney() {
        return banCrazyMoney;
    }

    public int getBanEasyMoney() {
        return banEasyMoney;
    }

    public int getBanExperienceMoney() {
        return banExperienceMoney;
    }

    public int getBanFastPushMoney() {
        return banFastPushMoney;
    }

    public int getBanFullVideo() {
        return banFullVideo;
    }

    public int getBanGameMoney() {
        return banGameMoney;
    }

    public int getBanHelpHelpMoney() {
        return banHelpHelpMoney;
    }

    public int getBanHelpMoney() {
        return banHelpMoney;
    }

    public int getBanInfoFlow() {
        return banInfoFlow;
    }

    public int getBanKtzMoney() {
        return banKtzMoney;
    }

    public int getBanLogin() {
        return banLogin;
    }

    public int getBanRedBookMoney() {
        return banRedBookMoney;
    }

    public int getBanRewardMoney() {
        return banRewardMoney;
    }

    public int getBanStableMoney() {
        return banStableMoney;
    }

    public int getBanVideo() {
        return banVideo;
    }

    public int getBanVoiceRedPacket() {
        return banVoiceRedPacket;
    }

    public int getBanWithdraw() {
        return banWithdraw;
    }

    public int getIsCheckAd() {
        return isCheckAd;
    }
}
