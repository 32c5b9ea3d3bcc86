package com.hz.wzsdk.wzactivities.moneytree.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Money-tree detail with the user's own reward history.
 */
public class MoneyTreeDetailBean implements Serializable {
    private List<HistoryBean> list;

    public List<HistoryBean> getList() {
        return list;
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
