package com.hz.wzsdk.wzactivities.clockin.entity;

import java.io.Serializable;

/**
 * Daily video sign-in reward: the gold a signed hour gave.
 */
public class ClockinRewardBean implements Serializable {
    private int gold;

    public int getGold() {
        return gold;
    }
}
