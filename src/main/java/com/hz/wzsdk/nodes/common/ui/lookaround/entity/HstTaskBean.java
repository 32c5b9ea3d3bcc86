package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

import java.io.Serializable;

/**
 * One promotion task: its id (opens the H5 detail page), name and icon, the total already paid
 * out, how many people earned from it, the reward of one completion and how many completions are
 * left.
 */
public class HstTaskBean implements Serializable {
    private String taskId;
    private String taskName;
    private String taskIcon;
    private String totalReward;
    private int showNum;
    private float rewardAmount;
    private String remainNum;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public String getTotalReward() {
        return totalReward;
    }

    public int getShowNum() {
        return showNum;
    }

    public float getRewardAmount() {
        return rewardAmount;
    }

    public String getRemainNum() {
        return remainNum;
    }
}
