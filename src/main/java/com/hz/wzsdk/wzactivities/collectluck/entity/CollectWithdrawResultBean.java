package com.hz.wzsdk.wzactivities.collectluck.entity;

import java.io.Serializable;

/**
 * Result of a lucky-card withdrawal.
 */
public class CollectWithdrawResultBean implements Serializable {
    /** 0 failed */
    private int rewardType;
    private float withdrawMoney;

    public int getRewardType() {
        return rewardType;
    }

    public float getWithdrawMoney() {
        return withdrawMoney;
    }
}
