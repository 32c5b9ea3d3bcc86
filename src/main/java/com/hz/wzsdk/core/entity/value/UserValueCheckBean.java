package com.hz.wzsdk.core.entity.value;

import java.io.Serializable;

/**
 * Server reply to the user-value popup check: whether the popup may show (enable 1), the gold it
 * offers and the sign the reward request carries back.
 */
public class UserValueCheckBean implements Serializable {
    private int enable;
    private int gold;
    private String rewardSign;

    public int getEnable() {
        return enable;
    }

    public int getGold() {
        return gold;
    }

    public String getRewardSign() {
        return rewardSign;
    }
}
