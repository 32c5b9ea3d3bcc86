package com.hz.wzsdk.wzactivities.dose.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Config of the video activity page: the ad-type tasks and their reward steps.
 */
public class UserDoseConfigBean implements Serializable {
    /** 1 while the activity runs */
    private int status;
    private String ruleInfo;
    private List<ConfigBean> list;

    public int getStatus() {
        return status;
    }

    public String getRuleInfo() {
        return ruleInfo;
    }

    public List<ConfigBean> getList() {
        return list;
    }

    /**
     * One ad-type task.
     */
    public static class ConfigBean implements Serializable {
        /** 2 when the task is closed */
        private int activityStatus;
        private String todayReward;
        private List<RewardListBean> rewardList;
        private String taskName;
        private String totalReward;
        private int finishNum;
        private int totalNum;
        private int adType;

        public int getActivityStatus() {
            return activityStatus;
        }

        public String getTodayReward() {
            return todayReward;
        }

        public List<RewardListBean> getRewardList() {
            return rewardList;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTotalReward() {
            return totalReward;
        }

        public int getFinishNum() {
            return finishNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getAdType() {
            return adType;
        }

        /**
         * One reward step; numbers are cumulative.
         */
        public static class RewardListBean implements Serializable {
            /** 0 while not reached */
            private int status;
            private int totalNumber;
            private int finishNumber;

            public int getStatus() {
                return status;
            }

            public int getTotalNumber() {
                return totalNumber;
            }

            public int getFinishNumber() {
                return finishNumber;
            }
        }
    }
}
