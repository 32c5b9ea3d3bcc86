package com.hz.wzsdk.wzactivities.redpocket.entity;

import java.io.Serializable;

/**
 * One red pocket of the group grid; filled locally, then marked as got with the paid amount.
 */
public class VideoRedPocketBean implements Serializable {
    private boolean hasGot;
    private float money;
    private String avatar;
    /** 1 paid to Alipay, otherwise kept in the balance */
    private int rewardType;

    public boolean isHasGot() {
        return hasGot;
    }

    public void setHasGot(boolean hasGot) {
        this.hasGot = hasGot;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }
}
