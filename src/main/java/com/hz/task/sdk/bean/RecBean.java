package com.hz.task.sdk.bean;

import java.io.Serializable;

/**
 * The recommended task: id, name, reward (yuan) and icon.
 */
public class RecBean implements Serializable {

    private long adId;
    private String adName;
    private float reward;
    private String iconPath;

    public long getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }

    public float getReward() {
        return reward;
    }

    public String getIconPath() {
        return iconPath;
    }
}
