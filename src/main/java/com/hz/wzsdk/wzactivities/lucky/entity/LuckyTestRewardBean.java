package com.hz.wzsdk.wzactivities.lucky.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reward of one lucky test, and the reward config list sent with it.
 */
public class LuckyTestRewardBean implements Serializable {
    private String showStr;
    private String reward;
    private String rewardSign;
    private List<LuckyTestBean> luckyRewardConfigList;

    public String getShowStr() {
        return showStr;
    }

    public String getReward() {
        return reward;
    }

    public String getRewardSign() {
        return rewardSign;
    }

    public List<LuckyTestBean> getLuckyRewardConfigList() {
        return luckyRewardConfigList;
    }
}
