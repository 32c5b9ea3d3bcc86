package com.hzapp.risk.sdk.entity;

import java.util.List;

/**
 * The risk plan applied to this device, parsed from the risk config JSON. Every section may be
 * missing; callers check each level for null.
 */
public class RiskItemBean {
    private Integer changeIcon;
    private Ad ad;
    private List<String> dialog;
    private List<String> lockScreen;
    private List<String> withdraw;
    private List<String> function;
    private Energize energize;
    private List<String> tags;

    public Integer getChangeIcon() {
        return changeIcon;
    }

    public Ad getAd() {
        return ad;
    }

    public List<String> getDialog() {
        return dialog;
    }

    public List<String> getLockScreen() {
        return lockScreen;
    }

    public List<String> getWithdraw() {
        return withdraw;
    }

    public List<String> getFunction() {
        return function;
    }

    public Energize getEnergize() {
        return energize;
    }

    /**
     * Feature tags of the plan, such as noSign or disableScreenAd.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Ad section: package lists for in-app, out-of-app, lock screen and ad item checks, the ad firms to block, and the show and ecpm caps.
     */
    public static class Ad {
        private List<String> appIn;
        private List<String> appOut;
        private List<String> screen;
        private List<String> adItem;
        private List<String> limitAdFirms;
        private int limitPriority;
        private EcpmLimit ecpmLimit;
        private AdnEcpmLimit adnEcpmLimit;
        private OneProductDayLimit oneProductDayLimit;
        private OneProductLifeLimit oneProductLifeLimit;
        private PlatformDayLimit platformDayLimit;
        private PlatformLifeLimit platformLifeLimit;
        private CsjDayLimit csjDayLimit;
        private KsDayLimit ksDayLimit;
        private BdDayLimit bdDayLimit;
        private YlhDayLimit ylhDayLimit;

        public List<String> getAppIn() {
            return appIn;
        }

        public List<String> getAppOut() {
            return appOut;
        }

        public List<String> getScreen() {
            return screen;
        }

        public List<String> getAdItem() {
            return adItem;
        }

        public List<String> getLimitAdFirms() {
            return limitAdFirms;
        }

        public int getLimitPriority() {
            return limitPriority;
        }

        public EcpmLimit getEcpmLimit() {
            return ecpmLimit;
        }

        public AdnEcpmLimit getAdnEcpmLimit() {
            return adnEcpmLimit;
        }

        public OneProductDayLimit getOneProductDayLimit() {
            return oneProductDayLimit;
        }

        public OneProductLifeLimit getOneProductLifeLimit() {
            return oneProductLifeLimit;
        }

        public PlatformDayLimit getPlatformDayLimit() {
            return platformDayLimit;
        }

        public PlatformLifeLimit getPlatformLifeLimit() {
            return platformLifeLimit;
        }

        public CsjDayLimit getCsjDayLimit() {
            return csjDayLimit;
        }

        public KsDayLimit getKsDayLimit() {
            return ksDayLimit;
        }

        public BdDayLimit getBdDayLimit() {
            return bdDayLimit;
        }

        public YlhDayLimit getYlhDayLimit() {
            return ylhDayLimit;
        }
    }

    /**
     * Energize section: package lists for app nodes, entrances and task conditions.
     */
    public static class Energize {
        private List<String> appNode;
        private List<String> entrance;
        private List<String> taskCondition;

        public List<String> getAppNode() {
            return appNode;
        }

        public List<String> getEntrance() {
            return entrance;
        }

        public List<String> getTaskCondition() {
            return taskCondition;
        }
    }

    /**
     * Ecpm caps for one product and the whole platform, per day and lifetime; 0 means no cap.
     */
    public static class EcpmLimit {
        private double oneProductDayEcpm;
        private double oneProductLifeEcpm;
        private double platformDayEcpm;
        private double platformLifeEcpm;

        public double getOneProductDayEcpm() {
            return oneProductDayEcpm;
        }

        public double getOneProductLifeEcpm() {
            return oneProductLifeEcpm;
        }

        public double getPlatformDayEcpm() {
            return platformDayEcpm;
        }

        public double getPlatformLifeEcpm() {
            return platformLifeEcpm;
        }
    }

    /**
     * Daily ecpm caps per ad network; 0 means no cap.
     */
    public static class AdnEcpmLimit {
        private double csjDayEcpm;
        private double ksDayEcpm;
        private double bdDayEcpm;
        private double ylhDayEcpm;

        public double getCsjDayEcpm() {
            return csjDayEcpm;
        }

        public double getKsDayEcpm() {
            return ksDayEcpm;
        }

        public double getBdDayEcpm() {
            return bdDayEcpm;
        }

        public double getYlhDayEcpm() {
            return ylhDayEcpm;
        }
    }

    /**
     * Daily show caps of one product per ad type; 0 or less means no cap.
     */
    public static class OneProductDayLimit {
        private int oneProductDayVideo;
        private int oneProductDayFullVideo;
        private int oneProductDaybanner;
        private int oneProductDayinfoad;
        private int oneProductDayinterstitial;

        public int getOneProductDayVideo() {
            return oneProductDayVideo;
        }

        public int getOneProductDayFullVideo() {
            return oneProductDayFullVideo;
        }

        public int getOneProductDaybanner() {
            return oneProductDaybanner;
        }

        public int getOneProductDayinfoad() {
            return oneProductDayinfoad;
        }

        public int getOneProductDayinterstitial() {
            return oneProductDayinterstitial;
        }
    }

    /**
     * Lifetime show caps of one product per ad type; 0 or less means no cap.
     */
    public static class OneProductLifeLimit {
        private int oneProductLifeVideo;
        private int oneProductLifeFullVideo;
        private int oneProductLifebanner;
        private int oneProductLifeinfoad;
        private int oneProductLifeinterstitial;

        public int getOneProductLifeVideo() {
            return oneProductLifeVideo;
        }

        public int getOneProductLifeFullVideo() {
            return oneProductLifeFullVideo;
        }

        public int getOneProductLifebanner() {
            return oneProductLifebanner;
        }

        public int getOneProductLifeinfoad() {
            return oneProductLifeinfoad;
        }

        public int getOneProductLifeinterstitial() {
            return oneProductLifeinterstitial;
        }
    }

    /**
     * Daily show caps of the whole platform per ad type; 0 or less means no cap.
     */
    public static class PlatformDayLimit {
        private int platformDayVideo;
        private int platformDayFullVideo;
        private int platformDaybanner;
        private int platformDayinfoad;
        private int platformDayinterstitial;

        public int getPlatformDayVideo() {
            return platformDayVideo;
        }

        public int getPlatformDayFullVideo() {
            return platformDayFullVideo;
        }

        public int getPlatformDaybanner() {
            return platformDaybanner;
        }

        public int getPlatformDayinfoad() {
            return platformDayinfoad;
        }

        public int getPlatformDayinterstitial() {
            return platformDayinterstitial;
        }
    }

    /**
     * Lifetime show caps of the whole platform per ad type; 0 or less means no cap.
     */
    public static class PlatformLifeLimit {
        private int platformLifeVideo;
        private int platformLifeFullVideo;
        private int platformLifebanner;
        private int platformLifeinfoad;
        private int platformLifeinterstitial;

        public int getPlatformLifeVideo() {
            return platformLifeVideo;
        }

        public int getPlatformLifeFullVideo() {
            return platformLifeFullVideo;
        }

        public int getPlatformLifebanner() {
            return platformLifebanner;
        }

        public int getPlatformLifeinfoad() {
            return platformLifeinfoad;
        }

        public int getPlatformLifeinterstitial() {
            return platformLifeinterstitial;
        }
    }

    /**
     * Daily show caps of the csj network per ad type; 0 or less means no cap.
     */
    public static class CsjDayLimit {
        private int csjDayVideo;
        private int csjDayFullVideo;
        private int csjDaybanner;
        private int csjDayinfoad;
        private int csjDayinterstitial;

        public int getCsjDayVideo() {
            return csjDayVideo;
        }

        public int getCsjDayFullVideo() {
            return csjDayFullVideo;
        }

        public int getCsjDaybanner() {
            return csjDaybanner;
        }

        public int getCsjDayinfoad() {
            return csjDayinfoad;
        }

        public int getCsjDayinterstitial() {
            return csjDayinterstitial;
        }
    }

    /**
     * Daily show caps of the ks network per ad type; 0 or less means no cap.
     */
    public static class KsDayLimit {
        private int ksDayVideo;
        private int ksDayFullVideo;
        private int ksDaybanner;
        private int ksDayinfoad;
        private int ksDayinterstitial;

        public int getKsDayVideo() {
            return ksDayVideo;
        }

        public int getKsDayFullVideo() {
            return ksDayFullVideo;
        }

        public int getKsDaybanner() {
            return ksDaybanner;
        }

        public int getKsDayinfoad() {
            return ksDayinfoad;
        }

        public int getKsDayinterstitial() {
            return ksDayinterstitial;
        }
    }

    /**
     * Daily show caps of the bd network per ad type; 0 or less means no cap.
     */
    public static class BdDayLimit {
        private int bdDayVideo;
        private int bdDayFullVideo;
        private int bdDaybanner;
        private int bdDayinfoad;
        private int bdDayinterstitial;

        public int getBdDayVideo() {
            return bdDayVideo;
        }

        public int getBdDayFullVideo() {
            return bdDayFullVideo;
        }

        public int getBdDaybanner() {
            return bdDaybanner;
        }

        public int getBdDayinfoad() {
            return bdDayinfoad;
        }

        public int getBdDayinterstitial() {
            return bdDayinterstitial;
        }
    }

    /**
     * Daily show caps of the ylh network per ad type; 0 or less means no cap.
     */
    public static class YlhDayLimit {
        private int ylhDayVideo;
        private int ylhDayFullVideo;
        private int ylhDaybanner;
        private int ylhDayinfoad;
        private int ylhDayinterstitial;

        public int getYlhDayVideo() {
            return ylhDayVideo;
        }

        public int getYlhDayFullVideo() {
            return ylhDayFullVideo;
        }

        public int getYlhDaybanner() {
            return ylhDaybanner;
        }

        public int getYlhDayinfoad() {
            return ylhDayinfoad;
        }

        public int getYlhDayinterstitial() {
            return ylhDayinterstitial;
        }
    }
}
