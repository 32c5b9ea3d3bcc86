package com.hz.wzsdk.wzactivities.dose.entity;

import java.io.Serializable;

/**
 * Reward, or subsidy, of the video activity.
 */
public class UserDoseRewardBean implements Serializable {
    /** 1 when a reward was given */
    private int isReward;
    private String reward;

    public int getIsReward() {
        return isReward;
    }

    public String getReward() {
        return reward;
    }
}
