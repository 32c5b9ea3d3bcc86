package com.hz.wzsdk.wzactivities.shake.entity;

import java.io.Serializable;

/**
 * Reward of one shake.
 */
public class ShakeRewardBean implements Serializable {
    private float reward;

    public float getReward() {
        return reward;
    }
}
