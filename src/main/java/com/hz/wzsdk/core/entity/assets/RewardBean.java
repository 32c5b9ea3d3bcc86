package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;

public class RewardBean implements Serializable {
    private int rewardType;
    private String showRewardAmount;

    public int getRewardType() {
        return rewardType;
    }

    public String getShowRewardAmount() {
        return showRewardAmount;
    }
}
