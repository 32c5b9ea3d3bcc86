package com.hz.wzsdk.core.entity.reawrd;

import java.io.Serializable;

/**
 * Reward on offer before an ad is watched: the gold it gives and the sign to send back when claiming it.
 */
public class RewardSignBean implements Serializable {
    private String rewardSign;
    private int gold;

    public String getRewardSign() {
        return rewardSign;
    }

    public int getGold() {
        return gold;
    }
}
