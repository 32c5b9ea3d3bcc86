package com.hz.wzsdk.core.entity.bouns;

import java.io.Serializable;

public class BonusInfoBean implements Serializable {
    private float amount;
    private int currencyType;
    private int gold;
    private int limitFlag;
    private int preCondType;
    private float rewardAmount;
    private String rewardDesc;
    private int rewardGold;
    private String rewardSign;
    private String rewardTitle;
    private String showRewardAmount;
    private String showRewardGold;

    public float getAmount() {
        return amount;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public int getGold() {
        return gold;
    }

    public int getLimitFlag() {
        return limitFlag;
    }

    public int getPreCondType() {
        return preCondType;
    }

    public float getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public int getRewardGold() {
        return rewardGold;
    }

    public String getRewardSign() {
        return rewardSign;
    }

    public String getRewardTitle() {
        return rewardTitle;
    }

    public String getShowRewardAmount() {
        return showRewardAmount;
    }

    public String getShowRewardGold() {
        return showRewardGold;
    }
}
