package com.hz.wzsdk.core.entity.reawrd;

import java.io.Serializable;

public class RewardNoticeBean implements Serializable {
    private float amount;
    private String btnDesc;
    private int currencyType;
    private int gold;
    private int limitFlag;
    private int preCondType;
    private float rewardAmount;
    private int rewardGold;
    private String rewardSign;
    private String rewardTitle;
    private String showGold;
    private String showRewardGold;
    private String sceneParam;

    public float getAmount() {
        return amount;
    }

    public String getBtnDesc() {
        return btnDesc;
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

    public void setPreCondType(int preCondType) {
        this.preCondType = preCondType;
    }

    public float getRewardAmount() {
        return rewardAmount;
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

    public String getShowGold() {
        return showGold;
    }

    public String getShowRewardGold() {
        return showRewardGold;
    }

    public void setSceneParam(String sceneParam) {
        this.sceneParam = sceneParam;
    }
}
