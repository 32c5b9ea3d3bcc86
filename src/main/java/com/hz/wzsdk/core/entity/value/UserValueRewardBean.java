package com.hz.wzsdk.core.entity.value;

import java.io.Serializable;

/**
 * Server reply to the user-value popup reward: the gold granted.
 */
public class UserValueRewardBean implements Serializable {
    private int gold;

    public int getGold() {
        return gold;
    }
}
