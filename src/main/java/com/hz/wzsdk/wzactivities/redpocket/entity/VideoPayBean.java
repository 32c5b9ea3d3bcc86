package com.hz.wzsdk.wzactivities.redpocket.entity;

import java.io.Serializable;

/**
 * Result of opening a red pocket of the group.
 */
public class VideoPayBean implements Serializable {
    /** 1 paid to Alipay, 2 Alipay failed and kept in the balance, otherwise daily Alipay limit reached */
    private int rewardType;
    private float reward;

    public int getRewardType() {
        return rewardType;
    }

    public float getReward() {
        return reward;
    }
}
