package com.hz.wzsdk.wzactivities.million.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Jackpot tasks.
 */
public class MillionTaskBean implements Serializable {
    private List<MillionTaskItemBean> list;

    public List<MillionTaskItemBean> getList() {
        return list;
    }

    public static class MillionTaskItemBean implements Serializable {
        private String title;
        private int gold;
        /** 1 can be done, 2 done */
        private int status;
        private int actionType;

        public String getTitle() {
            return title;
        }

        public int getGold() {
            return gold;
        }

        public int getStatus() {
            return status;
        }

        public int getActionType() {
            return actionType;
        }
    }
}
