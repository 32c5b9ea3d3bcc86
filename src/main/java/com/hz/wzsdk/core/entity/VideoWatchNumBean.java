package com.hz.wzsdk.core.entity;

import java.io.Serializable;

public class VideoWatchNumBean implements Serializable {
    private double bdDayEcpm;
    private int bdDayFullVideo;
    private int bdDayVideo;
    private int bdDaybanner;
    private int bdDayinfoad;
    private int bdDayinterstitial;
    private double csjDayEcpm;
    private int csjDayFullVideo;
    private int csjDayVideo;
    private int csjDaybanner;
    private int csjDayinfoad;
    private int csjDayinterstitial;
    private double ksDayEcpm;
    private int ksDayFullVideo;
    private int ksDayVideo;
    private int ksDaybanner;
    private int ksDayinfoad;
    private int ksDayinterstitial;
    private double oneProductDayEcpm;
    private int oneProductDayFullVideo;
    private int oneProductDayVideo;
    private int oneProductDaybanner;
    private int oneProductDayinfoad;
    private int oneProductDayinterstitial;
    private double oneProductLifeEcpm;
    private int oneProductLifeFullVideo;
    private int oneProductLifeVideo;
    private int oneProductLifebanner;
    private int oneProductLifeinfoad;
    private int oneProductLifeinterstitial;
    private double platformDayEcpm;
    private int platformDayFullVideo;
    private int platformDayVideo;
    private int platformDaybanner;
    private int platformDayinfoad;
    private int platformDayinterstitial;
    private double platformLifeEcpm;
    private int platformLifeFullVideo;
    private int platformLifeVideo;
    private int platformLifebanner;
    private int platformLifeinfoad;
    private int platformLifeinterstitial;
    private double ylhDayEcpm;
    private int ylhDayFullVideo;
    private int ylhDayVideo;
    private int ylhDaybanner;
    private int ylhDayinfoad;
    private int ylhDayinterstitial;

    public double getBdDayEcpm() {
        return bdDayEcpm;
    }

    public int getBdDayFullVideo() {
        return bdDayFullVideo;
    }

    public int getBdDayVideo() {
        return bdDayVideo;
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

    public double getCsjDayEcpm() {
        return csjDayEcpm;
    }

    public int getCsjDayFullVideo() {
        return csjDayFullVideo;
    }

    public int getCsjDayVideo() {
        return csjDayVideo;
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

    public double getKsDayEcpm() {
        return ksDayEcpm;
    }

    public int getKsDayFullVideo() {
        return ksDayFullVideo;
    }

    public int getKsDayVideo() {
        return ksDayVideo;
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

    public double getOneProductDayEcpm() {
        return oneProductDayEcpm;
    }

    public int getOneProductDayFullVideo() {
        return oneProductDayFullVideo;
    }

    public int getOneProductDayVideo() {
        return oneProductDayVideo;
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

    public double getOneProductLifeEcpm() {
        return oneProductLifeEcpm;
    }

    public int getOneProductLifeFullVideo() {
        return oneProductLifeFullVideo;
    }

    public int getOneProductLifeVideo() {
        return oneProductLifeVideo;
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

    public double getPlatformDayEcpm() {
        return platformDayEcpm;
    }

    public int getPlatformDayFullVideo() {
        return platformDayFullVideo;
    }

    public int getPlatformDayVideo() {
        return platformDayVideo;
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

    public double getPlatformLifeEcpm() {
        return platformLifeEcpm;
    }

    public int getPlatformLifeFullVideo() {
        return platformLifeFullVideo;
    }

    public int getPlatformLifeVideo() {
        return platformLifeVideo;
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

    public double getYlhDayEcpm() {
        return ylhDayEcpm;
    }

    public int getYlhDayFullVideo() {
        return ylhDayFullVideo;
    }

    public int getYlhDayVideo() {
        return ylhDayVideo;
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
