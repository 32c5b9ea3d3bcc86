package com.hz.wzsdk.wzactivities.videotask.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Video task rewards of other users.
 */
public class VideoTaskRewardListBean implements Serializable {
    private List<RewardBean> list;

    public List<RewardBean> getList() {
        return list;
    }

    public static class RewardBean implements Serializable {
        private String userName;
        private String userId;
        private String rewardGold;

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getRewardGold() {
            return rewardGold;
        }
    }
}
