package com.hz.wzsdk.wzactivities.lucky.entity;

import java.io.Serializable;

/**
 * One lucky test item: the ad type it plays and today's count.
 */
public class LuckyTestBean implements Serializable {
    private int adType;
    private String popName;
    private String popDesc;
    private int receivedNum;
    private int oneDayMaxNum;
    private String buttonName;

    public int getAdType() {
        return adType;
    }

    public String getPopName() {
        return popName;
    }

    public String getPopDesc() {
        return popDesc;
    }

    public int getReceivedNum() {
        return receivedNum;
    }

    public int getOneDayMaxNum() {
        return oneDayMaxNum;
    }

    public String getButtonName() {
        return buttonName;
    }
}
