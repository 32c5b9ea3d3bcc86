package com.hz.wzsdk.wzactivities.look.entity;

import java.io.Serializable;

/**
 * Look-look reward: the yuan one look paid.
 */
public class LookRewardBean implements Serializable {
    private String reward;

    public String getReward() {
        return reward;
    }
}
