package com.hz.mobile.game.sdk.entity.game;

import java.io.Serializable;

/**
 * Another game the server recommends.
 */
public class GameOther implements Serializable {
    private int adId;
    private String adName;
    private float reward;
    private String iconPath;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public float getReward() {
        return reward;
    }

    public void setReward(float reward) {
        this.reward = reward;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

}
