package com.hz.wzsdk.wzactivities.moneytree.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Money-tree detail with the user's own reward history, the amount the tree offers to withdraw
 * (0 when none) and whether today's withdrawal is still open (1) or made (0).
 */
public class MoneyTreeDetailBean implements Serializable {
    private List<HistoryBean> list;
    private float withdrawReward;
    private int canWithdrawToday;

    public List<HistoryBean> getList() {
        return list;
    }

    public float getWithdrawReward() {
        return withdrawReward;
    }

    public int getCanWithdrawToday() {
        return canWithdrawToday;
    }

    public static class HistoryBean implements Serializable {
        private String title;
        private String reward;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getReward() {
            return reward;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
