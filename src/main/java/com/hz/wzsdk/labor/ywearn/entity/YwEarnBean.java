package com.hz.wzsdk.labor.ywearn.entity;

import java.io.Serializable;

/**
 * One task of the advert service's list. isPlaying 1 marks the task the user is doing; taskId and
 * detailType open its page in the task SDK.
 */
public class YwEarnBean implements Serializable {

    private long taskId;
    private int detailType;
    private int isPlaying;
    private String appIcon;
    private String adName;
    private String taskDescription;
    private String userCurrency;
    private String currencyName;

    public long getTaskId() {
        return taskId;
    }

    public int getDetailType() {
        return detailType;
    }

    public int getIsPlaying() {
        return isPlaying;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAdName() {
        return adName;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public String getUserCurrency() {
        return userCurrency;
    }

    public String getCurrencyName() {
        return currencyName;
    }
}
