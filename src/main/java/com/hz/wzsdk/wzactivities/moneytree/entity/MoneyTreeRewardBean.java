package com.hz.wzsdk.wzactivities.moneytree.entity;

import java.io.Serializable;

/**
 * Money-tree reward of one fertilising: the yuan it paid, the yuan still to shake before the tree
 * can be withdrawn, and the reward type (0 when it was the day's last).
 */
public class MoneyTreeRewardBean implements Serializable {
    private float reward;
    private float needReward;
    private int rewardType;

    public float getReward() {
        return reward;
    }

    public float getNeedReward() {
        return needReward;
    }

    public int getRewardType() {
        return rewardType;
    }
}
