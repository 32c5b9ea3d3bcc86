package com.hz.wzsdk.wzactivities.look.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Look-look reward list: today's looks out of the day's number, and the reward of each look of
 * the day (status 1 once that look was rewarded).
 */
public class LookRewardListBean implements Serializable {
    private int todayNum;
    private int maxNum;
    private List<RewardBean> list;

    public int getTodayNum() {
        return todayNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public List<RewardBean> getList() {
        return list;
    }

    public static class RewardBean implements Serializable {
        private String reward;
        private int status;

        public String getReward() {
            return reward;
        }

        public int getStatus() {
            return status;
        }
    }
}
