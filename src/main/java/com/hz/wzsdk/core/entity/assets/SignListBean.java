package com.hz.wzsdk.core.entity.assets;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.List;

public class SignListBean implements Serializable {
    private int cycleSignStatus;
    private List<SignReward> rewards;
    private int signCfgId;
    private List<SignCond> signConds;
    private int todaySignStatus;

    public int getCycleSignStatus() {
        return cycleSignStatus;
    }

    public List<SignReward> getRewards() {
        return rewards;
    }

    public int getSignCfgId() {
        return signCfgId;
    }

    public List<SignCond> getSignConds() {
        return signConds;
    }

    public int getTodaySignStatus() {
        return todaySignStatus;
    }

    public static class SignCond implements Serializable {
        private String desc;
        private int finishNumNew;
        private String funcOpt;
        private String funcParam;
        private int funcType;
        private String iconPath;
        private int status;
        private String targetAppPackageName;
        private String taskKey;
        private String taskKeyType;
        private String title;
        private int totalNumNew;

        public String getDesc() {
            return desc;
        }

        public int getFinishNumNew() {
            return finishNumNew;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getFuncParam() {
            return funcParam;
        }

        public int getFuncType() {
            return funcType;
        }

        public String getIconPath() {
            return iconPath;
        }

        public int getStatus() {
            return status;
        }

        public String getTargetAppPackageName() {
            return targetAppPackageName;
        }

        public String getTaskKey() {
            return taskKey;
        }

        public String getTaskKeyType() {
            return taskKeyType;
        }

        public String getTitle() {
            return title;
        }

        public int getTotalNumNew() {
            return totalNumNew;
        }
    }

    public static class SignReward implements Serializable {
        private int id;
        private int receiveType;
        private float rewardAmount;
        private String showRewardAmount;
        private int status;
        private int todayNum;
        private transient Drawable background;
        private String dateText;
        private boolean qm;

        public int getId() {
            return id;
        }

        public int getReceiveType() {
            return receiveType;
        }

        public float getRewardAmount() {
            return rewardAmount;
        }

        public String getShowRewardAmount() {
            return showRewardAmount;
        }

        public void setShowRewardAmount(String showRewardAmount) {
            this.showRewardAmount = showRewardAmount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTodayNum() {
            return todayNum;
        }

        public void setBackground(Drawable background) {
            this.background = background;
        }

        /**
         * The day label the sign strip shows for this reward (set by the page, not by the server).
         */
        public String getDateText() {
            return dateText;
        }

        public void setDateText(String dateText) {
            this.dateText = dateText;
        }

        public void setQm(boolean qm) {
            this.qm = qm;
        }
    }
}
