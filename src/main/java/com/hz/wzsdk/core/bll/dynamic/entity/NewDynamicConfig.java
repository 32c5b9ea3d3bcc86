package com.hz.wzsdk.core.bll.dynamic.entity;

import java.util.List;

/**
 * 动态配置：the dynamic config the server sends from /app/api/wz/app/v3/cfg, parsed with Gson.
 * Field names are the JSON keys. Any section may be missing, so callers check each level for null;
 * numbers missing from the JSON read as 0.
 */
public class NewDynamicConfig {
    private Base base;
    private AppIn appIn;
    private Wznews wznews;

    public Base getBase() {
        return base;
    }

    public AppIn getAppIn() {
        return appIn;
    }

    public Wznews getWznews() {
        return wznews;
    }

    /**
     * Base section: forced permissions and the config refresh interval in ms.
     */
    public static class Base {
        private int forceFile;
        private int forceLocation;
        private long intervalTime;

        public int getForceFile() {
            return forceFile;
        }

        public int getForceLocation() {
            return forceLocation;
        }

        public long getIntervalTime() {
            return intervalTime;
        }
    }

    /**
     * News module section.
     */
    public static class Wznews {
        private long newsHomeOnlineTime;

        public long getNewsHomeOnlineTime() {
            return newsHomeOnlineTime;
        }
    }

    /**
     * In-app section: ad rotation, notices, pop-ups and feature switches.
     */
    public static class AppIn {
        private int isPermission;
        private OpenScreenConf openScreenConf;
        private MistakeTouchConf mistakeTouchConf;
        private int itemIntervalNum;
        private Cplvideo cplvideo;
        private List<DomainConfig> domains;
        private EventAdvertisingConfiguration event_advertising_configuration;
        private long vt;
        private int watchAndClickRVideoTaskNum;
        private int watchAndClickFVideoTaskNum;
        private Activitynotificationbar activitynotificationbar;
        private int singleAppWatchVideoDaylimit;
        private TimerAd timerAd;
        private Page page;
        private long timingRdSenceHBInterNum;
        private int timingRdSenceHBNumDirect;
        private int timingRewardSenceHBNumWVideo;
        private Antibrushupdata antibrushupdata;
        private UserValuePopup userValuePopup;
        private PopUpWindow popUpWindow;
        private SceneRed sceneRed;
        private WxRead wxRead;
        private Privacy privacy;
        private WzProduct wzProduct;
        private AchievementTask achievementTask;
        private int ismobileopen;
        private int isweixinopen;
        private News news;
        private ClickRewardVideoIntervalNum clickRewardVideoIntervalNum;
        private RewerdVideoAfterInterstitialIntervalNum rewerdVideoAfterInterstitialIntervalNum;

        public int getIsPermission() {
            return isPermission;
        }

        public OpenScreenConf getOpenScreenConf() {
            return openScreenConf;
        }

        public MistakeTouchConf getMistakeTouchConf() {
            return mistakeTouchConf;
        }

        public int getItemIntervalNum() {
            return itemIntervalNum;
        }

        public Cplvideo getCplvideo() {
            return cplvideo;
        }

        public List<DomainConfig> getDomains() {
            return domains;
        }

        public EventAdvertisingConfiguration getEvent_advertising_configuration() {
            return event_advertising_configuration;
        }

        public long getVt() {
            return vt;
        }

        public int getWatchAndClickRVideoTaskNum() {
            return watchAndClickRVideoTaskNum;
        }

        public int getWatchAndClickFVideoTaskNum() {
            return watchAndClickFVideoTaskNum;
        }

        public Activitynotificationbar getActivitynotificationbar() {
            return activitynotificationbar;
        }

        public int getSingleAppWatchVideoDaylimit() {
            return singleAppWatchVideoDaylimit;
        }

        public TimerAd getTimerAd() {
            return timerAd;
        }

        public Page getPage() {
            return page;
        }

        public long getTimingRdSenceHBInterNum() {
            return timingRdSenceHBInterNum;
        }

        public int getTimingRdSenceHBNumDirect() {
            return timingRdSenceHBNumDirect;
        }

        public int getTimingRewardSenceHBNumWVideo() {
            return timingRewardSenceHBNumWVideo;
        }

        public Antibrushupdata getAntibrushupdata() {
            return antibrushupdata;
        }

        public UserValuePopup getUserValuePopup() {
            return userValuePopup;
        }

        public PopUpWindow getPopUpWindow() {
            return popUpWindow;
        }

        public SceneRed getSceneRed() {
            return sceneRed;
        }

        public WxRead getWxRead() {
            return wxRead;
        }

        public Privacy getPrivacy() {
            return privacy;
        }

        public WzProduct getWzProduct() {
            return wzProduct;
        }

        public AchievementTask getAchievementTask() {
            return achievementTask;
        }

        public int getIsmobileopen() {
            return ismobileopen;
        }

        public int getIsweixinopen() {
            return isweixinopen;
        }

        public News getNews() {
            return news;
        }

        public ClickRewardVideoIntervalNum getClickRewardVideoIntervalNum() {
            return clickRewardVideoIntervalNum;
        }

        public RewerdVideoAfterInterstitialIntervalNum getRewerdVideoAfterInterstitialIntervalNum() {
            return rewerdVideoAfterInterstitialIntervalNum;
        }
    }

    /**
     * Splash config; doubleSplash above 1 allows a second splash ad.
     */
    public static class OpenScreenConf {
        private int doubleSplash;

        public int getDoubleSplash() {
            return doubleSplash;
        }
    }

    /**
     * Accidental-touch ad interval range, in tasks.
     */
    public static class MistakeTouchConf {
        private int minIntervalNum;
        private int maxIntervalNum;

        public int getMinIntervalNum() {
            return minIntervalNum;
        }

        public int getMaxIntervalNum() {
            return maxIntervalNum;
        }
    }

    /**
     * Video page switches; isPageclose 1 closes the page.
     */
    public static class Cplvideo {
        private int isPageclose;

        public int getIsPageclose() {
            return isPageclose;
        }
    }

    /**
     * One backup domain to check.
     */
    public static class DomainConfig {
        private String domainUrl;

        public String getDomainUrl() {
            return domainUrl;
        }
    }

    /**
     * Activity interstitial: closes before it triggers and seconds between shows.
     */
    public static class EventAdvertisingConfiguration {
        private int closePop_ups_table_plaque;
        private int interval_time_table_plaque;

        public int getClosePop_ups_table_plaque() {
            return closePop_ups_table_plaque;
        }

        public int getInterval_time_table_plaque() {
            return interval_time_table_plaque;
        }
    }

    /**
     * Top activity notice: interval, daily limit, display time and the scheme list.
     */
    public static class Activitynotificationbar {
        private long activityNotificationBarRemindTime;
        private int activityNotificationBarMaxNum;
        private int activityNotificationBarTime;
        private List<TopicScheme> topicScheme;

        public long getActivityNotificationBarRemindTime() {
            return activityNotificationBarRemindTime;
        }

        public int getActivityNotificationBarMaxNum() {
            return activityNotificationBarMaxNum;
        }

        public int getActivityNotificationBarTime() {
            return activityNotificationBarTime;
        }

        public List<TopicScheme> getTopicScheme() {
            return topicScheme;
        }
    }

    /**
     * One notice scheme, identified by its schemeNum.
     */
    public static class TopicScheme {
        private int schemeNum;

        public int getSchemeNum() {
            return schemeNum;
        }
    }

    /**
     * Timer ad: interval in ms and how many of each ad type to show.
     */
    public static class TimerAd {
        private long intervalTime;
        private int showRewardVideoAdNum;
        private int showFullVideoAdNum;
        private int showInterstitialAdNum;

        public long getIntervalTime() {
            return intervalTime;
        }

        public int getShowRewardVideoAdNum() {
            return showRewardVideoAdNum;
        }

        public int getShowFullVideoAdNum() {
            return showFullVideoAdNum;
        }

        public int getShowInterstitialAdNum() {
            return showInterstitialAdNum;
        }
    }

    /**
     * Page-switch ad: switches before an ad and how many of each ad type to show.
     */
    public static class Page {
        private int intervalNum;
        private int showRewardVideoAdNum;
        private int showFullVideoAdNum;
        private int showInterstitialAdNum;

        public int getIntervalNum() {
            return intervalNum;
        }

        public int getShowRewardVideoAdNum() {
            return showRewardVideoAdNum;
        }

        public int getShowFullVideoAdNum() {
            return showFullVideoAdNum;
        }

        public int getShowInterstitialAdNum() {
            return showInterstitialAdNum;
        }
    }

    /**
     * Anti-brush update prompt: pop-up count and refresh time.
     */
    public static class Antibrushupdata {
        private int updatapopupnum;
        private long updatatime;

        public int getUpdatapopupnum() {
            return updatapopupnum;
        }

        public long getUpdatatime() {
            return updatatime;
        }
    }

    /**
     * User value pop-up: inspection and interval minutes and the ecpm average threshold.
     */
    public static class UserValuePopup {
        private int inspectionTime;
        private int intervalTime;
        private double usersECPMAverageValue;

        public int getInspectionTime() {
            return inspectionTime;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public double getUsersECPMAverageValue() {
            return usersECPMAverageValue;
        }
    }

    /**
     * Recommended nodes pop-up: interval seconds and limits.
     */
    public static class PopUpWindow {
        private long intervaltime;
        private int activelimitnum;
        private int limitnum;
        private int isrecommended;

        public long getIntervaltime() {
            return intervaltime;
        }

        public int getActivelimitnum() {
            return activelimitnum;
        }

        public int getLimitnum() {
            return limitnum;
        }

        public int getIsrecommended() {
            return isrecommended;
        }
    }

    /**
     * Scene red packet: free interval range and how many of each ad type to show.
     */
    public static class SceneRed {
        private SceneFreeIntervalNum sceneFreeIntervalNum;
        private int showRewardVideoAdNum;
        private int showFullVideoAdNum;
        private int showInterstitialAdNum;

        public SceneFreeIntervalNum getSceneFreeIntervalNum() {
            return sceneFreeIntervalNum;
        }

        public int getShowRewardVideoAdNum() {
            return showRewardVideoAdNum;
        }

        public int getShowFullVideoAdNum() {
            return showFullVideoAdNum;
        }

        public int getShowInterstitialAdNum() {
            return showInterstitialAdNum;
        }
    }

    /**
     * Range of the free scene red packet interval.
     */
    public static class SceneFreeIntervalNum {
        private int sceneMin;
        private int sceneMax;

        public int getSceneMin() {
            return sceneMin;
        }

        public int getSceneMax() {
            return sceneMax;
        }
    }

    /**
     * WeChat reading: entry url and entry scheme.
     */
    public static class WxRead {
        private String readUrl;
        private int enterScheme;

        public String getReadUrl() {
            return readUrl;
        }

        public int getEnterScheme() {
            return enterScheme;
        }
    }

    /**
     * Privacy dialog switches.
     */
    public static class Privacy {
        private int companyShow;

        public int getCompanyShow() {
            return companyShow;
        }
    }

    /**
     * Product list: tab chosen by default.
     */
    public static class WzProduct {
        private int productListTabChoose;

        public int getProductListTabChoose() {
            return productListTabChoose;
        }
    }

    /**
     * Achievement task switch; non-zero shows the tasks.
     */
    public static class AchievementTask {
        private int achievementTaskSwitch;

        public int getAchievementTaskSwitch() {
            return achievementTaskSwitch;
        }
    }

    /**
     * News reward notice interval.
     */
    public static class News {
        private long notifyRewardIntervalTime;

        public long getNotifyRewardIntervalTime() {
            return notifyRewardIntervalTime;
        }
    }

    /**
     * Range of clicks between reward videos.
     */
    public static class ClickRewardVideoIntervalNum {
        private int clickMin;
        private int clickMax;

        public int getClickMin() {
            return clickMin;
        }

        public int getClickMax() {
            return clickMax;
        }
    }

    /**
     * Range of reward videos before an interstitial.
     */
    public static class RewerdVideoAfterInterstitialIntervalNum {
        private int rewerdMin;
        private int rewerdMax;

        public int getRewerdMin() {
            return rewerdMin;
        }

        public int getRewerdMax() {
            return rewerdMax;
        }
    }
}
