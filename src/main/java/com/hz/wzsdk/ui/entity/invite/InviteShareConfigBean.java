package com.hz.wzsdk.ui.entity.invite;

import java.io.Serializable;

/**
 * Invite share config of the QR code page: the largest new-user red packet, and the old-user one with its currency (2 cash, other gold).
 */
public class InviteShareConfigBean implements Serializable {
    private float maxReward;
    private int oldCurrencyType;
    private float oldMaxRewardAmount;

    public float getMaxReward() {
        return maxReward;
    }

    public int getOldCurrencyType() {
        return oldCurrencyType;
    }

    public float getOldMaxRewardAmount() {
        return oldMaxRewardAmount;
    }
}
